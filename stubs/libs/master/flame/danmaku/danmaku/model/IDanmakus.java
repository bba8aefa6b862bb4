// Stand-in for DanmakuFlameMaster's IDanmakus (master.flame.danmaku, not served here): a set of danmaku kept in time order.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {

    boolean addItem(BaseDanmaku item);

    int size();

    boolean isEmpty();

    Collection<BaseDanmaku> getCollection();
}
