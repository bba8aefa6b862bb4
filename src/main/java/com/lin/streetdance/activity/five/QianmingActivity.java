/*
 * Lets the user draw a signature, save it as a JPEG on external storage and return the file path
 * to the calling activity. A move listener on the SignatureView sets haveSign and hides the tip,
 * and the clear button resets both. The confirm button first checks the storage permissions; if
 * they are missing it requests them with code 300, and EasyPermissions then calls
 * onPermissionsGranted, which runs sureClick. sureClick saves the bitmap through saveFile and
 * finishes with result code 8858 and the path in the extra "path".
 */
package com.lin.streetdance.activity.five;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lin.streetdance.R;
import com.lin.streetdance.base.BaseActivity;
import com.lin.streetdance.view.shouxie.SignatureView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class QianmingActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * 是否有输入内容
     */
    private boolean haveSign = false;
    /**
     * 提示文字
     */
    private View mTipView;
    /**
     * 签字View
     */
    private SignatureView mSignView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qianmingactivity);
        initView();
        addView();
    }
    @Override
    protected void initView() {
        mTipView = findViewById(R.id.tv_sign_tip);
        mSignView = findViewById(R.id.sv_sign_view);
        mSignView.requestFocus();
        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);

        // Any drawing movement counts as input, so haveSign becomes true after the first stroke
        // and stays true until clearClick.
        mSignView.setOnMyMoveListener(new SignatureView.OnMyMoveListener() {
            @Override
            public void onMyMove() {
                haveSign = true;
                mTipView.setVisibility(View.GONE);
            }
        });
    }
    @Override
    protected void addView() {
        setTitleBar("电子签名");
    }

    /**
     * 清空画板
     */
    private void clearClick() {
        mSignView.clear();
        haveSign = false;
        mTipView.setVisibility(View.VISIBLE);
    }

    /**
     * 保存到本地
     */
    private void sureClick() {
        // With no stroke nothing is written and the activity stays open.
        if (!haveSign) {
            Toast.makeText(this, "没有输入任何内容", Toast.LENGTH_SHORT).show();
        } else {
            String path = saveFile(mSignView.getCachebBitmap());
            if (path == null) {
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.i("wtt", path);
            Intent intent=new Intent();
            intent.putExtra("path",path);
            // Callers must match result code 8858 and read the "path" extra to get the saved file.
            setResult(8858,intent);
            finish();
        }
    }

    /**
     * 保存到本地  返回本地文件地址
     */
    private String saveFile(Bitmap bitmap) {
        // The path is set only after the write succeeds, so null is returned when an IOException occurs.
        String path = null;
        ByteArrayOutputStream baos = null;
        try {
            // Files go into a fixed folder under the external storage root, created on first use;
            // if the folder still does not exist, opening the file throws IOException and path
            // stays null.
            String saveDir = Environment.getExternalStorageDirectory() + "/WttSingDemo/";
            File dir = new File(saveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Names use second precision, so two saves within the same second get the same name
            // and the second write replaces the first file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            String filePath = saveDir + "IMG_" + timeStamp + ".jpg";
            baos = new ByteArrayOutputStream();
            // JPEG at quality 100; JPEG has no alpha channel, so transparent pixels of the bitmap
            // are not kept as transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] photoBytes = baos.toByteArray();
            if (photoBytes != null) {
                // try-with-resources closes the file stream even when write throws, and path is
                // assigned only after the block completes normally.
                try (FileOutputStream fos = new FileOutputStream(new File(filePath))) {
                    fos.write(photoBytes);
                }
                path = filePath;
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                clearClick();
                break;
            case R.id.btn_sure:
                //动态权限申请（保存图片，所以需要将图片读写权限申请）
                if (EasyPermissions.hasPermissions(this, mPermissions)) {
                    sureClick();
                } else {
                    // Code 300 ties this request to the check in onPermissionsGranted, which
                    // resumes the save once access is given.
                    EasyPermissions.requestPermissions(this, "请打开文件存储权限", 300, mPermissions);
                }
                break;
            default:
                break;
        }
    }

    private String[] mPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what makes it call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 300 resumes the save, so a grant from any other request does not
        // trigger it.
        if (requestCode == 300) {
            sureClick();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
