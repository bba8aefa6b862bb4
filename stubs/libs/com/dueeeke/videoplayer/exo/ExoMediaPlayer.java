// Stand-in for DKPlayer's ExoMediaPlayer (com.dueeeke, not served here): holds an exoplayer2 MediaSource and a clock-driven position; decodes nothing.
package com.dueeeke.videoplayer.exo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * The position advances with the clock while playing and is moved by seekTo. The duration is not
 * known (0), so the end of playback is told to the VideoView (onCompletion).
 */
public class ExoMediaPlayer extends AbstractPlayer {

    protected Context mAppContext;
    protected MediaSource mMediaSource;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mPlaying;
    private long mPosition;
    private long mPlayingSince;

    public ExoMediaPlayer(Context context) {
        mAppContext = context.getApplicationContext();
    }

    @Override
    public void setDataSource(String path) {
        mMediaSource = ExoMediaSourceHelper.getInstance(mAppContext).getMediaSource(path);
    }

    @Override
    public void prepareAsync() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayerEventListener == null) {
                    return;
                }
                if (mMediaSource == null) {
                    mPlayerEventListener.onError();
                } else {
                    mPlayerEventListener.onPrepared();
                }
            }
        });
    }

    @Override
    public void start() {
        if (!mPlaying) {
            mPlayingSince = SystemClock.uptimeMillis();
            mPlaying = true;
        }
    }

    @Override
    public void pause() {
        if (mPlaying) {
            mPosition = getCurrentPosition();
            mPlaying = false;
        }
    }

    @Override
    public void seekTo(long time) {
        mPosition = Math.max(0, time);
        mPlayingSince = SystemClock.uptimeMillis();
    }

    @Override
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mPlayerEventListener = null;
        mPlaying = false;
        mPosition = 0;
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public long getCurrentPosition() {
        return mPlaying ? mPosition + SystemClock.uptimeMillis() - mPlayingSince : mPosition;
    }

    @Override
    public long getDuration() {
        return 0;
    }
}
