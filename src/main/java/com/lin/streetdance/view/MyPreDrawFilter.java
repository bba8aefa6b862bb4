/*
 * Pre-draw listener whose onPreDraw returns false, cancelling each draw pass it is registered for.
 */
package com.lin.streetdance.view;

import android.view.ViewTreeObserver;

class MyPreDrawFilter implements ViewTreeObserver.OnPreDrawListener {
        public MyPreDrawFilter(ZoomView zoomView) {
        }

        @Override
        public boolean onPreDraw() {
            return false;
        }
    }
