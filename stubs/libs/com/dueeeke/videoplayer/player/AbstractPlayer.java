// Stand-in for DKPlayer's AbstractPlayer (com.dueeeke, not served here): the engine contract VideoView drives.
package com.dueeeke.videoplayer.player;

/**
 * A playback engine: it holds one source, a position and a playing flag, and reports to the
 * VideoView through its PlayerEventListener.
 */
public abstract class AbstractPlayer {

    protected PlayerEventListener mPlayerEventListener;

    public abstract void setDataSource(String path);

    /** Reports onPrepared, or onError when there is nothing to play, later on the main thread. */
    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract boolean isPlaying();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public void setPlayerEventListener(PlayerEventListener playerEventListener) {
        mPlayerEventListener = playerEventListener;
    }

    public interface PlayerEventListener {
        void onError();

        void onCompletion();

        void onPrepared();
    }
}
