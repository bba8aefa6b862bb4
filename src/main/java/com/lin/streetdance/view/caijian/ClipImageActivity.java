/*
 * Loads the picture in two decode passes, bounds first and then a power-of-two sampled decode. It
 * crops the centred region with aspectRatio() and keeps the crop in clipBitmap until 确定 writes it
 * to a cache directory. Subclasses change only the ratio, by overriding aspectRatio(). A missing
 * path or unreadable file shows a toast and finishes before the button is wired.
 */
package com.lin.streetdance.view.caijian;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.lin.streetdance.R;
import com.lin.streetdance.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪: cuts the middle square out of the picture at extra "pass_path" and shows it. 确定 writes it
 * as a JPEG and returns RESULT_OK with the file's path in extra "result_path"; back returns
 * nothing.
 */
public class ClipImageActivity extends BaseActivity {
    ImageView image_clip;
    Button button_ok;
    Bitmap clipBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clipimageactivity);
        initView();
        // addView fills image_clip and button_ok, so it must run after initView has found them.
        addView();
    }

    @Override
    protected void initView() {
        image_clip = findViewById(R.id.image_clip);
        button_ok = findViewById(R.id.button_ok);
    }

    @Override
    protected void addView() {
        setTitleBar("裁剪");
        clipBitmap = clip(getIntent().getStringExtra("pass_path"));
        if (clipBitmap == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        image_clip.setImageBitmap(clipBitmap);
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = save(clipBitmap);
                if (path == null) {
                    Toast.makeText(ClipImageActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("result_path", path);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Width over height of the cut: a square here.
     */
    protected float aspectRatio() {
        return 1f;
    }

    /**
     * The largest centred part of the picture with aspectRatio(), read at most 2048 px wide or
     * high; null when the file is no picture.
     */
    private Bitmap clip(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halves until the longer side fits: 5000×3000 gives sample 4 and a 1250×750 decode. An
        // unreadable file leaves the sizes at -1, so the loop is skipped and the second decode
        // returns null.
        while (Math.max(options.outWidth, options.outHeight) / sample > 2048) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        // Fits by width first, then by height. A 1250×750 picture at 16:9 gives height 703, which
        // fits, so the cut is 1250×703 at y offset 23. At 1:1 the height would be 1250, too tall,
        // so the cut becomes 750×750 at x offset 250.
        int height = Math.round(width / aspectRatio());
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = Math.round(height * aspectRatio());
        }
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
    }

    private String save(Bitmap bitmap) {
        // Uses the internal cache when external storage gives no directory; the time-stamped name
        // keeps earlier results from being overwritten.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Only an IOException yields null and the 保存失败 toast; the boolean from compress is not
            // checked.
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
