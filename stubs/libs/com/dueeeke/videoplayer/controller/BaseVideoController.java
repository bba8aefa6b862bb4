// Stand-in for DKPlayer's BaseVideoController (com.dueeeke, not served here): lays its control components over the player and keeps them told.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes each play and screen state to every component, and while playing sends them the
 * progress once a second.
 */
public class BaseVideoController extends FrameLayout {

    private static final long PROGRESS_PERIOD_MS = 1000;

    protected ControlWrapper mControlWrapper;
    private final List<IControlComponent> mControlComponents = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mShowing = true;

    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            if (mControlWrapper == null || getParent() == null) {
                return; // no player, or taken off it
            }
            int duration = (int) mControlWrapper.getDuration();
            int position = (int) mControlWrapper.getCurrentPosition();
            for (IControlComponent component : new ArrayList<>(mControlComponents)) {
                component.setProgress(duration, position);
            }
            mHandler.postDelayed(this, PROGRESS_PERIOD_MS);
        }
    };

    public BaseVideoController(Context context) {
        super(context);
    }

    /** Called by VideoView.setVideoController. */
    public void setMediaPlayer(VideoView<?> videoView) {
        mControlWrapper = new ControlWrapper(videoView, this);
        for (IControlComponent component : mControlComponents) {
            component.attach(mControlWrapper);
        }
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            addControlComponent(component, false);
        }
    }

    /**
     * A private component gets the states but its view is not added here. A view that already
     * has a parent makes addView throw, and the component is then not added.
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        View view = component.getView();
        if (view != null && !isPrivate) {
            addView(view);
        }
        mControlComponents.add(component);
        if (mControlWrapper != null) {
            component.attach(mControlWrapper);
        }
    }

    public void setPlayState(int playState) {
        for (IControlComponent component : new ArrayList<>(mControlComponents)) {
            component.onPlayStateChanged(playState);
        }
        mHandler.removeCallbacks(mProgressTick);
        if (playState == VideoView.STATE_PLAYING) {
            mHandler.post(mProgressTick);
        }
    }

    public void setPlayerState(int playerState) {
        for (IControlComponent component : new ArrayList<>(mControlComponents)) {
            component.onPlayerStateChanged(playerState);
        }
    }

    public void show() {
        setShowing(true);
    }

    public void hide() {
        setShowing(false);
    }

    public boolean isShowing() {
        return mShowing;
    }

    private void setShowing(boolean showing) {
        if (mShowing == showing) {
            return;
        }
        mShowing = showing;
        for (IControlComponent component : new ArrayList<>(mControlComponents)) {
            component.onVisibilityChanged(showing, null);
        }
    }
}
