/*
 * Lets the banner library load each banner picture through Glide: the path object it hands over is
 * passed to Glide's load as it is, rounded with a 26 pixel corner radius, with both caches skipped
 * so every display fetches it again.
 */
package com.lin.streetdance.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RoundedCorners rounded= new RoundedCorners(26);
        RequestOptions options1 = new RequestOptions().transforms(rounded).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Glide.with(context).asBitmap().load(path).apply(options1).into(imageView);
    }
}
