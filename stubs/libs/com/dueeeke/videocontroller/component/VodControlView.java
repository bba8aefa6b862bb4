// Stand-in for the app's modified DKPlayer VodControlView (com.dueeeke, not served here): a bar of buttons for play, full screen, mute, danmaku, small window and cast.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.Locale;

/**
 * Buttons are TextViews tagged "play", "fullscreen", "mute", "danmu", "small_window" and "cast";
 * the last three call the interfaces set on the view. The time label shows position/duration
 * for on-demand video.
 */
public class VodControlView extends LinearLayout implements IControlComponent, View.OnClickListener {

    public interface jingyinInterface {
        void jingyin(boolean isJingyin);
    }

    public interface interfaceShowDanMu {
        void showDanMu(boolean isShow);
    }

    public interface interfaceSmallWindow {
        void showSmallWindow();
    }

    public interface interfaceForscreen {
        void showfaceForscreen();
    }

    private final jingyinInterface mJingyinInterface;
    private interfaceShowDanMu mInterfaceShowDanMu;
    private interfaceSmallWindow mInterfaceSmallWindow;
    private interfaceForscreen mInterfaceForscreen;
    private ControlWrapper mControlWrapper;

    private final TextView mPlay;
    private final TextView mTime;
    private final TextView mMute;
    private boolean mMuted;
    private boolean mDanmuShown = true;

    /**
     * @param showExtraButtons adds the danmaku, small window and cast buttons
     * @param isVod            on-demand video (true) shows the time label; a live stream (false) does not
     * @param jingyin          told of each mute toggle; without it the player is muted directly
     */
    public VodControlView(Context context, boolean showExtraButtons, boolean isVod, jingyinInterface jingyin) {
        super(context);
        mJingyinInterface = jingyin;
        mPlay = addButton("播放", "play");
        mTime = new TextView(context);
        mTime.setVisibility(isVod ? VISIBLE : GONE);
        addView(mTime);
        addButton("全屏", "fullscreen");
        mMute = addButton("静音", "mute");
        if (showExtraButtons) {
            addButton("弹幕", "danmu");
            addButton("小窗", "small_window");
            addButton("投屏", "cast");
        }
    }

    private TextView addButton(String text, String tag) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTag(tag);
        button.setOnClickListener(this);
        addView(button);
        return button;
    }

    public void setInterfaceShowDanMu(interfaceShowDanMu interfaceShowDanMu) {
        mInterfaceShowDanMu = interfaceShowDanMu;
    }

    public void setInterfaceSmallWindow(interfaceSmallWindow interfaceSmallWindow) {
        mInterfaceSmallWindow = interfaceSmallWindow;
    }

    public void setInterfaceForscreen(interfaceForscreen interfaceForscreen) {
        mInterfaceForscreen = interfaceForscreen;
    }

    /** Shows or hides the time label. */
    public void showBottomProgress(boolean isShow) {
        mTime.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if ("play".equals(tag)) {
            if (mControlWrapper != null) {
                mControlWrapper.togglePlay();
            }
        } else if ("fullscreen".equals(tag)) {
            if (mControlWrapper != null) {
                mControlWrapper.toggleFullScreen();
            }
        } else if ("mute".equals(tag)) {
            mMuted = !mMuted;
            mMute.setText(mMuted ? "取消静音" : "静音");
            if (mJingyinInterface != null) {
                mJingyinInterface.jingyin(mMuted);
            } else if (mControlWrapper != null) {
                mControlWrapper.setMute(mMuted);
            }
        } else if ("danmu".equals(tag)) {
            mDanmuShown = !mDanmuShown;
            if (mInterfaceShowDanMu != null) {
                mInterfaceShowDanMu.showDanMu(mDanmuShown);
            }
        } else if ("small_window".equals(tag)) {
            if (mInterfaceSmallWindow != null) {
                mInterfaceSmallWindow.showSmallWindow();
            }
        } else if ("cast".equals(tag)) {
            if (mInterfaceForscreen != null) {
                mInterfaceForscreen.showfaceForscreen();
            }
        }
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
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        mPlay.setText(playState == VideoView.STATE_PLAYING ? "暂停" : "播放");
    }

    /**
     * An empty body here; DKPlayer's control view marks the full screen button and pads around a
     * display cutout on these states.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /**
     * Only the time label is set here; DKPlayer's control view also moves its seek bar and bottom
     * progress bar.
     */
    @Override
    public void setProgress(int duration, int position) {
        mTime.setText(clock(position) + "/" + clock(duration));
    }

    private static String clock(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
