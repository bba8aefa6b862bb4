package com.lin.streetdance.tool;

import com.bumptech.glide.Glide;

import pl.droidsonroids.gif.GifImageView;

/**
 * 作用：播放网络GIF
 **/
public class GifUtil {

    /**
     * Loads the GIF at url and plays it in the view (decoded by Glide).
     */
    public static void loadImage(GifImageView imageView, String url) {
        Glide.with(imageView).asGif().load(url).into(imageView);
    }
}
