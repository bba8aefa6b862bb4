/*
 * Runs a repeating main-thread timer while a press lasts. A down event arms mRepeat, each run
 * calls the listener and posts itself again, and up, cancel or detaching from the window removes
 * it; setOnLongTouchListener sets the listener and the interval together.
 */
package com.lin.streetdance.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that, while held down, calls its LongTouchListener once every interval ms.
 * Taps and long clicks still reach the ordinary click listeners.
 */
public class LongTouchBtn extends RelativeLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LongTouchListener mListener;
    private int mTime;

    public interface LongTouchListener {
        void onLongTouch();
    }

    /**
     * Posts itself again after each run, so with mTime 500 the listener fires at about 500, 1000
     * and 1500 ms of holding until removeCallbacks breaks the chain.
     */
    private final Runnable mRepeat = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onLongTouch();
            }
            mHandler.postDelayed(this, mTime);
        }
    };

    public LongTouchBtn(Context context) {
        super(context);
    }

    public LongTouchBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLongTouchListener(LongTouchListener listener, int time) {
        mListener = listener;
        mTime = time;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any chain left from an earlier press so two never run at once.
                mHandler.removeCallbacks(mRepeat);
                if (mListener != null) {
                    mHandler.postDelayed(mRepeat, mTime);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(mRepeat);
                break;
        }
        boolean handled = super.onTouchEvent(event);
        // Claims the gesture whenever a listener is set, even on a non-clickable layout, so the up
        // or cancel event that stops the timer still arrives here.
        return handled || mListener != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mRepeat);
    }
}
