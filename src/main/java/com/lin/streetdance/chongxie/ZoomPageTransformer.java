package com.lin.streetdance.chongxie;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * MAX_SCALE and MIN_SCALE are both 1.0, so scaleFactor is always 1. Pages never resize and shift
 * by only one pixel.
 */
public class ZoomPageTransformer implements ViewPager.PageTransformer {
    private static final float MAX_SCALE = 1.0f;
    private static final float MIN_SCALE = 1.0f;
    private float MIN_ALPHA=1;

    public ZoomPageTransformer() {

    }

    /**
     * alpha is the opacity of pages one or more positions away. With 0.5, a page at position 0.5
     * gets 0.5 + 0.5 × 0.5 = 0.75.
     */
    public ZoomPageTransformer(float alpha) {
        MIN_ALPHA=alpha;
    }




    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        } else if (position < 1) { // [-1,1)
            // Scale between MIN_SCALE and MAX_SCALE depending on the distance from the center
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            // At exactly position 0 neither branch runs, so the page keeps its last translation.
            if (position > 0) {
                view.setTranslationX(-scaleFactor);
            } else if (position < 0) {
                view.setTranslationX(scaleFactor);
            }
            view.setScaleY(scaleFactor);
            view.setScaleX(scaleFactor);

            // Fade the page between MIN_ALPHA and 1
            view.setAlpha(MIN_ALPHA + (1- MIN_ALPHA) * (1 - Math.abs(position)));

        } else { // [1,+Infinity)
            // This page is way off-screen to the right.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }
}
