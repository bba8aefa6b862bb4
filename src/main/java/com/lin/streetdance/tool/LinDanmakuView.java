/*
 * A danmaku view placed in the video player's control layer that follows its play state. Pausing
 * the player pauses the danmaku, and playing again resumes it. Every other player callback is
 * ignored, and the view returns itself as the component's view.
 */
package com.lin.streetdance.tool;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 作用：弹幕层，作为播放器控制器的组件叠在视频上
 * The danmaku pause and resume with the player.
 **/
public class LinDanmakuView extends DanmakuView implements IControlComponent {

    public LinDanmakuView(Context context) {
        super(context);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_PAUSED:
                pause();
                break;
            case VideoView.STATE_PLAYING:
                // Resumes only a danmaku engine that is prepared and currently paused, so a play
                // state that arrives before preparation does nothing here.
                if (isPrepared() && isPaused()) {
                    resume();
                }
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }
}
