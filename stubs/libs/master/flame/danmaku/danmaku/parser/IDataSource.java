// Stand-in for DanmakuFlameMaster's IDataSource (master.flame.danmaku, not served here): raw danmaku data a loader read.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();
}
