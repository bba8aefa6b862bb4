// Stand-in for DanmakuFlameMaster's AndroidDisplayer (master.flame.danmaku, not served here): the density of the view that shows the danmaku.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.IDisplayer;

public class AndroidDisplayer implements IDisplayer {

    private float mDensity = 1f;

    @Override
    public float getDensity() {
        return mDensity;
    }

    /** Set by DanmakuView.prepare from its display metrics. */
    public void setDensity(float density) {
        mDensity = density;
    }

    /** Drawing settings handed to a cache stuffer; nothing is drawn here, so it holds none. */
    public static class DisplayerConfig {
    }
}
