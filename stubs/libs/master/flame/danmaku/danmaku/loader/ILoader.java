// Stand-in for DanmakuFlameMaster's ILoader (master.flame.danmaku, not served here): what a danmaku file loader has read.
package master.flame.danmaku.danmaku.loader;

import master.flame.danmaku.danmaku.parser.IDataSource;

public interface ILoader {
    /** Null while nothing was loaded. */
    IDataSource<?> getDataSource();
}
