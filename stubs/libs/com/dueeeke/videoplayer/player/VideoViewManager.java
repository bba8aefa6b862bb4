// Stand-in for DKPlayer's VideoViewManager (com.dueeeke, not served here): players kept under a tag for the process.
package com.dueeeke.videoplayer.player;

import java.util.HashMap;

public class VideoViewManager {

    private static VideoViewManager sInstance;

    private final HashMap<String, VideoView> mVideoViews = new HashMap<>();

    private VideoViewManager() {
    }

    public static synchronized VideoViewManager instance() {
        if (sInstance == null) {
            sInstance = new VideoViewManager();
        }
        return sInstance;
    }

    public void add(VideoView videoView, String tag) {
        mVideoViews.put(tag, videoView);
    }

    /** Null when nothing was added under this tag. */
    public VideoView get(String tag) {
        return mVideoViews.get(tag);
    }

    /** Releases the player kept under this tag and forgets it. */
    public void releaseByTag(String tag) {
        VideoView videoView = mVideoViews.remove(tag);
        if (videoView != null) {
            videoView.release();
        }
    }
}
