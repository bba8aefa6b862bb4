package com.lin.streetdance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container view; MyPreDrawFilter takes one in its constructor.
 */
public class ZoomView extends FrameLayout {
    public ZoomView(Context context) {
        super(context);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
