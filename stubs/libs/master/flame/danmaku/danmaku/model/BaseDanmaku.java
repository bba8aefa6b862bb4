// Stand-in for DanmakuFlameMaster's BaseDanmaku (master.flame.danmaku, not served here): one danmaku, its text, look and time.
package master.flame.danmaku.danmaku.model;

/**
 * A danmaku is on screen from its time for DURATION_MS of the danmaku clock.
 */
public class BaseDanmaku {

    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_SCROLL_LR = 6;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_SPECIAL = 7;

    public static final long DURATION_MS = 3800;

    public CharSequence text;
    public int padding;
    public byte priority;
    public boolean isLive;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public Object tag;

    private final int mType;
    private long mTime;
    private DanmakuTimer mTimer;

    public BaseDanmaku(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTimer(DanmakuTimer timer) {
        mTimer = timer;
    }

    /** Past its time on screen, by the clock of the view that holds it. */
    public boolean isTimeOut() {
        return mTimer != null && mTimer.currMillisecond - mTime >= DURATION_MS;
    }
}
