package com.lin.streetdance.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lin.streetdance.view.jianpan.KeyboardVisibleEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Watches the activity's visible frame and reports the soft keyboard's height in px: 0 when it is
 * closed. Each time the keyboard opens or closes it also posts a KeyboardVisibleEvent.
 */
public class HeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity mActivity;
    private View mRootView;
    private HeightListener mListener;
    /**
     * The lowest visible bottom edge seen so far at the current width: the frame while no
     * keyboard covers it. A new width (the screen turned) starts it again.
     */
    private int mMaxBottom;
    private int mWidth;
    private int mHeight;

    public interface HeightListener {
        void onHeightChanged(int height);
    }

    public HeightProvider(Activity activity) {
        mActivity = activity;
    }

    public HeightProvider init() {
        mRootView = mActivity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return this;
    }

    public HeightProvider setHeightListener(HeightListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mRootView.getWindowVisibleDisplayFrame(rect);
        if (rect.width() != mWidth) {
            mWidth = rect.width();
            mMaxBottom = rect.bottom;
        }
        if (rect.bottom > mMaxBottom) {
            mMaxBottom = rect.bottom;
        }
        int height = mMaxBottom - rect.bottom;
        if (height == mHeight) {
            return;
        }
        boolean wasVisible = mHeight > 0;
        mHeight = height;
        if (mListener != null) {
            mListener.onHeightChanged(height);
        }
        if (wasVisible != height > 0) {
            EventBus.getDefault().post(new KeyboardVisibleEvent(height > 0));
        }
    }
}
