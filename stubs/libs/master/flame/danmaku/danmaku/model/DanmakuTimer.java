// Stand-in for DanmakuFlameMaster's DanmakuTimer (master.flame.danmaku, not served here): the danmaku clock in milliseconds.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    public long currMillisecond;

    public void update(long curr) {
        currMillisecond = curr;
    }
}
