/*
 * The player drives this layer through setProgress, and onPlayStateChanged restarts the count each
 * time the player prepares. mReported counts the ads already reported, so each index goes to the
 * listener at most once per count. mEnded stops all progress handling after completion. When the
 * count reaches zero, the layer walks up the view tree to the enclosing VideoView and calls
 * onCompletion on it.
 */
package com.lin.streetdance.video;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.lin.streetdance.activity.live.LiveMainActivity;
import com.lin.streetdance.bean.Advert_listBean;

import java.util.List;

/**
 * The ad layer over the ad player, which plays all ads of a block joined in one source. It counts
 * down the block's total seconds, tells the listener each time an ad (by its long_time) has played
 * out, and ends the block when the count reaches 0. A tap on the ad reports the seconds left;
 * "跳过广告" and "投屏" go to the listener too.
 */
public class AdControlView extends FrameLayout implements IControlComponent, LiveMainActivity.getAllVideoTime {

    public interface AdControlListener {
        /**
         * @param time seconds left in the ad block
         */
        void onAdClick(int time);

        void onSkipAd();

        void onTouPing();

        /**
         * @param position index of the ad that has just played out
         */
        void onBroadcastPosition(int position);
    }

    private final List<Advert_listBean> mAdList;
    private final TextView mTimeView;
    /**
     * Total seconds of the current block; mLeft holds the seconds remaining and is shown as "N秒".
     */
    private int mAllTime;
    private int mLeft;
    /**
     * The number of ads already passed to onBroadcastPosition, which is also the index of the next
     * ad to check.
     */
    private int mReported;
    /**
     * Set on completion or when the count reaches 0; setProgress then does nothing until
     * getAllTime clears it.
     */
    private boolean mEnded;
    private ControlWrapper mControlWrapper;
    private AdControlListener mListener;

    public AdControlView(Context context, int allAdTime, List<Advert_listBean> adList) {
        super(context);
        mAdList = adList;
        LinearLayout top = new LinearLayout(context);
        mTimeView = label("");
        top.addView(mTimeView);
        top.addView(button("跳过广告", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSkipAd();
                }
            }
        }));
        addView(top, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        LinearLayout bottom = new LinearLayout(context);
        bottom.addView(button("投屏", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTouPing();
                }
            }
        }));
        bottom.addView(button("全屏", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper != null) {
                    mControlWrapper.toggleFullScreen();
                }
            }
        }));
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdClick(mLeft);
                }
            }
        });
        // Starts the count from the given total, so the label shows it before playback begins.
        getAllTime(allAdTime);
    }

    /**
     * Also registers itself as the live room's getAllVideoTime, which gives each new ad block's
     * total time.
     */
    public AdControlView(Context context, LiveMainActivity activity, int allAdTime, List<Advert_listBean> adList) {
        this(context, allAdTime, adList);
        // The activity then calls getAllTime for each new block, which resets the count, the
        // reports and the end flag.
        activity.setgetAllVideoTime(this);
    }

    public void setListener(AdControlListener listener) {
        mListener = listener;
    }

    @Override
    public void getAllTime(int allTime) {
        mAllTime = allTime;
        mLeft = allTime;
        mReported = 0;
        mEnded = false;
        mTimeView.setText(mLeft + "秒");
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor("#99000000"));
        view.setPadding(16, 8, 16, 8);
        return view;
    }

    private TextView button(String text, OnClickListener listener) {
        TextView view = label(text);
        view.setOnClickListener(listener);
        return view;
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
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_PREPARING) {
            // A new preparation restarts the count from the same total, and reports begin again
            // from the first ad.
            getAllTime(mAllTime);
        } else if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            mEnded = true;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
        if (mEnded) {
            return;
        }
        // Position is in ms; a total of 30 s at position 12500 gives 30 - 12 = 18 seconds left,
        // never below 0.
        mLeft = Math.max(0, mAllTime - position / 1000);
        mTimeView.setText(mLeft + "秒");
        if (mAdList != null) {
            int end = 0;
            // Sums long_time over ads 0 to mReported, giving the end second of the next unreported
            // ad; with long_time 5, 10, 15 and mReported 1, end is 15.
            for (int i = 0; i <= mReported && i < mAdList.size(); i++) {
                end += Integer.parseInt(mAdList.get(i).getLong_time());
            }
            // Reports each ad whose end has passed, several in one call if the progress jumped,
            // and extends end by the next ad's length after each. long_time must be an integer
            // string, or parseInt throws.
            while (mReported < mAdList.size() && position >= end * 1000) {
                if (mListener != null) {
                    mListener.onBroadcastPosition(mReported);
                }
                mReported++;
                if (mReported < mAdList.size()) {
                    end += Integer.parseInt(mAdList.get(mReported).getLong_time());
                }
            }
        }
        if (mLeft == 0) {
            mEnded = true;
            // The block has played its total time: the player holding this layer completes.
            ViewParent parent = getParent();
            // Climbs the parents until it finds a VideoView; if no VideoView holds this layer,
            // nothing is completed.
            while (parent != null && !(parent instanceof VideoView)) {
                parent = parent.getParent();
            }
            if (parent != null) {
                ((VideoView) parent).onCompletion();
            }
        }
    }
}
