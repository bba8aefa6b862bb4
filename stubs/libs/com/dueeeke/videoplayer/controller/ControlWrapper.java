// Stand-in for DKPlayer's ControlWrapper (com.dueeeke, not served here): the player and controller calls a control component may make.
package com.dueeeke.videoplayer.controller;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * Covers only playback, seek, mute, full screen and show/hide calls; DKPlayer's wrapper also
 * forwards lock, fade, speed and buffer calls.
 */
public class ControlWrapper {

    private final VideoView<?> mPlayer;
    private final BaseVideoController mController;

    public ControlWrapper(VideoView<?> player, BaseVideoController controller) {
        mPlayer = player;
        mController = controller;
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    /** Pauses while playing, else starts or resumes. */
    public void togglePlay() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public void seekTo(long pos) {
        mPlayer.seekTo(pos);
    }

    public boolean isFullScreen() {
        return mPlayer.isFullScreen();
    }

    public void toggleFullScreen() {
        if (mPlayer.isFullScreen()) {
            mPlayer.stopFullScreen();
        } else {
            mPlayer.startFullScreen();
        }
    }

    public boolean isMute() {
        return mPlayer.isMute();
    }

    public void setMute(boolean isMute) {
        mPlayer.setMute(isMute);
    }

    public void show() {
        mController.show();
    }

    public void hide() {
        mController.hide();
    }

    public boolean isShowing() {
        return mController.isShowing();
    }
}
