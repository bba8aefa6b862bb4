package com.lin.streetdance.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.PlayerFactory;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * A VideoView that plays a ready-built MediaSource (the ads joined in a ConcatenatingMediaSource)
 * through CustomExoMediaPlayer. Without a source set it plays its url like any VideoView.
 */
public class ExoVideoView extends VideoView<CustomExoMediaPlayer> {
    private MediaSource mMediaSource;

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPlayerFactory(new PlayerFactory<CustomExoMediaPlayer>() {
            @Override
            public CustomExoMediaPlayer createPlayer(Context context) {
                return new CustomExoMediaPlayer(context);
            }
        });
    }

    /**
     * Used by the next start().
     */
    public void setMediaSource(MediaSource mediaSource) {
        mMediaSource = mediaSource;
    }

    @Override
    protected boolean prepareDataSource() {
        if (mMediaSource != null) {
            mMediaPlayer.setDataSource(mMediaSource);
            return true;
        }
        return super.prepareDataSource();
    }
}
