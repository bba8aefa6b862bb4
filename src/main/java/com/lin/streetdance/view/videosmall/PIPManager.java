/*
 * Holds a single VideoView, registers it with VideoViewManager under "pip", and moves it between
 * page layouts and a floating overlay. startFloatWindow detaches the player from its current
 * parent, puts it beneath the close label in mFloatView, and shows that at the bottom-right over
 * other apps. stopFloatWindow removes the window and takes the player out. mIsShowing gates pause,
 * resume, reset and back, so a page's lifecycle calls leave a floating player alone. reset
 * releases playback and forgets the return page.
 */
package com.lin.streetdance.view.videosmall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.lin.streetdance.base.MyApplication;

/**
 * 小窗播放: owns the shared player kept in VideoViewManager under "pip". startFloatWindow moves
 * it into a small window over other apps; a tap there reopens the page set by setActClass, and
 * its close key ends playback. While the window shows, pause/resume/reset/back leave the player
 * alone.
 */
public class PIPManager {
    private static PIPManager instance;
    private final Context mContext;
    private final VideoView mVideoView;
    private final WindowManager mWindowManager;
    private final FrameLayout mFloatView;
    private boolean mIsShowing;
    private Class<?> mActClass;

    private PIPManager() {
        // The application context lets the singleton and its views outlive any activity.
        mContext = MyApplication.getContext();
        mVideoView = new VideoView(mContext);
        VideoViewManager.instance().add(mVideoView, "pip");
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mFloatView = new FrameLayout(mContext);
        mFloatView.setBackgroundColor(Color.BLACK);
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActClass != null) {
                    Intent intent = new Intent(mContext, mActClass);
                    // NEW_TASK is required to start an activity from a non-activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
        TextView close = new TextView(mContext);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#99000000"));
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopFloatWindow();
                // The order matters: reset returns early while mIsShowing is true, so the window
                // must be stopped first.
                reset();
            }
        });
        mFloatView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public static PIPManager getInstance() {
        // Unsynchronized, so calls must come from one thread, such as the main thread, to get a
        // single instance.
        if (instance == null) {
            instance = new PIPManager();
        }
        return instance;
    }

    public boolean isStartFloatWindow() {
        return mIsShowing;
    }

    public void startFloatWindow() {
        if (mIsShowing) {
            return;
        }
        removeFromParent(mVideoView);
        // Index 0 puts the player below the close label added in the constructor, so the label
        // stays on top and clickable.
        mFloatView.addView(mVideoView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The window is half the screen wide at 16:9; a 1080 px screen gives 540×303.
        int width = mContext.getResources().getDisplayMetrics().widthPixels / 2;
        // TYPE_PHONE serves before Android 8, where overlays must use TYPE_APPLICATION_OVERLAY;
        // either type needs the draw-over-other-apps permission.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, width * 9 / 16, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        mWindowManager.addView(mFloatView, params);
        mIsShowing = true;
    }

    public void stopFloatWindow() {
        if (!mIsShowing) {
            return;
        }
        mWindowManager.removeView(mFloatView);
        // Afterwards the player has no parent until a page adds it again.
        mFloatView.removeView(mVideoView);
        mIsShowing = false;
    }

    /**
     * The page a tap on the small window goes back to.
     */
    public void setActClass(Class<?> actClass) {
        mActClass = actClass;
    }

    public void resume() {
        if (!mIsShowing) {
            mVideoView.resume();
        }
    }

    public void pause() {
        if (!mIsShowing) {
            mVideoView.pause();
        }
    }

    /**
     * Ends playback and takes the player off its page, unless it plays in the small window.
     */
    public void reset() {
        if (mIsShowing) {
            return;
        }
        removeFromParent(mVideoView);
        mVideoView.release();
        mVideoView.setVideoController(null);
        mActClass = null;
    }

    public boolean onBackPress() {
        // While the window shows, back is not consumed here, so the page handles it itself.
        return !mIsShowing && mVideoView.onBackPressed();
    }

    private static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
