// Stand-in for DanmakuFlameMaster's IDisplayer (master.flame.danmaku, not served here): the screen the danmaku are sized for.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {

    int DANMAKU_STYLE_STROKEN = 2;

    float getDensity();
}
