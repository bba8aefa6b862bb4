// Stand-in for DanmakuFlameMaster's DanmakuView (master.flame.danmaku, not served here): keeps the danmaku, their times and the danmaku clock; draws nothing.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * prepare() takes the parser's danmaku and reports prepared() later on the main thread. The clock
 * runs from start() (at 0) until pause() and again from resume(); seekTo moves it. A danmaku is
 * visible from its time for BaseDanmaku.DURATION_MS while the view is shown.
 */
public class DanmakuView extends View {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Danmakus mDanmakus = new Danmakus();
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private DrawHandler.Callback mCallback;
    private DanmakuContext mContext;
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused;
    private boolean mDanmakuVisible = true;
    private long mClockBase;
    private long mRunningSince;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mContext = config;
        config.getDisplayer().setDensity(getResources().getDisplayMetrics().density);
        parser.setConfig(config).setDisplayer(config.getDisplayer()).setTimer(mTimer);
        IDanmakus parsed = parser.getDanmakus();
        if (parsed != null) {
            for (BaseDanmaku item : parsed.getCollection()) {
                addDanmaku(item);
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPrepared = true;
                if (mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public DanmakuContext getConfig() {
        return mContext;
    }

    public void start() {
        mClockBase = 0;
        mRunningSince = SystemClock.uptimeMillis();
        mStarted = true;
        mPaused = false;
    }

    public void pause() {
        if (mStarted && !mPaused) {
            mClockBase = getCurrentTime();
            mPaused = true;
        }
    }

    public void resume() {
        if (mPrepared && mStarted && mPaused) {
            mRunningSince = SystemClock.uptimeMillis();
            mPaused = false;
        }
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void seekTo(Long ms) {
        mClockBase = ms;
        mRunningSince = SystemClock.uptimeMillis();
    }

    /** The danmaku clock in milliseconds. */
    public long getCurrentTime() {
        long time = mStarted && !mPaused ? mClockBase + SystemClock.uptimeMillis() - mRunningSince : mClockBase;
        mTimer.update(time);
        return time;
    }

    public void addDanmaku(BaseDanmaku item) {
        item.setTimer(mTimer);
        mDanmakus.addItem(item);
    }

    /** The danmaku on screen now: none while hidden. */
    public IDanmakus getCurrentVisibleDanmakus() {
        Danmakus visible = new Danmakus();
        long now = getCurrentTime();
        if (mDanmakuVisible) {
            for (BaseDanmaku item : mDanmakus.getCollection()) {
                if (now >= item.getTime() && !item.isTimeOut()) {
                    visible.addItem(item);
                }
            }
        }
        return visible;
    }

    public void show() {
        mDanmakuVisible = true;
    }

    public void hide() {
        mDanmakuVisible = false;
    }

    @Override
    public boolean isShown() {
        return mDanmakuVisible && super.isShown();
    }

    /** Drops the danmaku and stops the clock; prepare() starts a new session. */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mDanmakus.clear();
        mPrepared = false;
        mStarted = false;
        mPaused = false;
        mClockBase = 0;
    }

    /** No frames are drawn here, so there is no frame rate to show. */
    public void showFPS(boolean show) {
    }

    /** No frames are drawn here, so there is nothing to cache. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }
}
