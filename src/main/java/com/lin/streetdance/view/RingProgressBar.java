package com.lin.streetdance.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The upload ring of the competition forms (id progress_bar_2): the same ring as the
 * library's RingProgressBar, setProgress(0..100).
 */
public class RingProgressBar extends com.github.yanjiabin.extendsringprogressbarlib.RingProgressBar {
    public RingProgressBar(Context context) {
        super(context);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
