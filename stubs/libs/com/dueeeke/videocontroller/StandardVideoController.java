// Stand-in for DKPlayer's StandardVideoController (com.dueeeke, not served here): a controller whose default part is a cover, a title and a play button.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

public class StandardVideoController extends BaseVideoController {

    public StandardVideoController(Context context) {
        super(context);
    }

    /** Adds the cover (shown until playback starts), the title and a play/pause button. */
    public void addDefaultControlComponent(String title, boolean isLive) {
        // DKPlayer adds separate completion, error, prepare, title, gesture and VOD or live
        // control components here; this stub adds one plain view, with no gestures, seek bar,
        // error or completion screens.
        addControlComponent(new DefaultControlView(getContext(), title, isLive));
    }

    /**
     * The cover ImageView carries the app's id "thumb" when the app defines one, so that
     * videoView.findViewById(R.id.thumb) finds it.
     */
    private static class DefaultControlView extends LinearLayout implements IControlComponent {

        private final ImageView mThumb;
        private final TextView mPlay;
        private ControlWrapper mControlWrapper;

        DefaultControlView(Context context, String title, boolean isLive) {
            super(context);
            setOrientation(VERTICAL);
            mThumb = new ImageView(context);
            int thumbId = context.getResources().getIdentifier("thumb", "id", context.getPackageName());
            if (thumbId != 0) {
                mThumb.setId(thumbId);
            }
            addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            TextView titleView = new TextView(context);
            titleView.setText(isLive ? title + " (直播)" : title);
            addView(titleView);
            mPlay = new TextView(context);
            mPlay.setText("播放");
            mPlay.setTag("play");
            mPlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mControlWrapper != null) {
                        mControlWrapper.togglePlay();
                    }
                }
            });
            addView(mPlay);
        }

        @Override
        public void attach(ControlWrapper controlWrapper) {
            mControlWrapper = controlWrapper;
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onVisibilityChanged(boolean isVisible, Animation anim) {
            mPlay.setVisibility(isVisible ? VISIBLE : GONE);
        }

        @Override
        public void onPlayStateChanged(int playState) {
            mThumb.setVisibility(playState == VideoView.STATE_IDLE ? VISIBLE : GONE);
            mPlay.setText(playState == VideoView.STATE_PLAYING ? "暂停" : "播放");
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void setProgress(int duration, int position) {
        }
    }
}
