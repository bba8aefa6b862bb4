// Stand-in for DKPlayer's ExoMediaSourceHelper (com.dueeeke, not served here): builds served exoplayer2 MediaSources for urls.
package com.dueeeke.videoplayer.exo;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

/**
 * Every url gets a progressive source (files and http/https); the HLS, DASH and RTMP modules are
 * not on the class path.
 */
public final class ExoMediaSourceHelper {

    private static ExoMediaSourceHelper sInstance;

    private Context mAppContext;

    public static synchronized ExoMediaSourceHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ExoMediaSourceHelper();
        }
        sInstance.mAppContext = context.getApplicationContext();
        return sInstance;
    }

    public MediaSource getMediaSource(String uri) {
        return new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(mAppContext))
                .createMediaSource(MediaItem.fromUri(uri));
    }
}
