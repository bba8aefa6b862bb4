// Stand-in for DanmakuFlameMaster's DanmakuLoaderFactory (master.flame.danmaku, not served here): loaders by format.
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.parser.IDataSource;

/**
 * The app loads no danmaku file (its parsers take their danmaku from lists), so a loader here
 * reads nothing and its data source stays null.
 */
public class DanmakuLoaderFactory {

    public static final String TAG_BILI = "bili";

    /** A loader for the bili format; null for any other tag. */
    public static ILoader create(String tag) {
        if (!TAG_BILI.equalsIgnoreCase(tag)) {
            return null;
        }
        return new ILoader() {
            @Override
            public IDataSource<?> getDataSource() {
                return null;
            }
        };
    }
}
