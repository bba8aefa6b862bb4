/*
 * Extends ExoMediaPlayer with a setter that stores a caller-built ExoPlayer MediaSource in the
 * inherited mMediaSource field.
 */
package com.lin.streetdance.view;

import android.content.Context;

import com.dueeeke.videoplayer.exo.ExoMediaPlayer;
import com.google.android.exoplayer2.source.MediaSource;

public class CustomExoMediaPlayer extends ExoMediaPlayer {
    public CustomExoMediaPlayer(Context context) {
        super(context);
    }

    public void setDataSource(MediaSource source) {
        mMediaSource = source;
    }
}
