/*
 * A Glide bitmap transformation that centre-crops to the requested size and then rounds the
 * corners by a radius converted from dp to pixels once, in the constructor. equals, hashCode and
 * the disk cache key all derive from that pixel radius, so instances with the same radius share
 * cached results.
 */
package com.lin.streetdance.tool;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 作用：Glide圆角，半径以dp计
 **/
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.lin.streetdance.tool.GlideRoundTransform";
    private final int radius;

    public GlideRoundTransform(int dp) {
        // Uses the system display density and truncates the result, so 3 dp at density 2.75 gives
        // (int) 8.25 = 8 px.
        this.radius = (int) (Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Fills the target size (centre crop), then rounds the corners.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // A radius of 0 or less, such as from 0 dp, skips rounding and returns the crop alone.
        return radius > 0 ? TransformationUtils.roundedCorners(pool, cropped, radius) : cropped;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Keys the disk cache on the ID plus the pixel radius, matching equals, so a different
        // radius is cached as a different bitmap.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
