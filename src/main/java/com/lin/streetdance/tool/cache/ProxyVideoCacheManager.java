package com.lin.streetdance.tool.cache;

import android.content.Context;

import java.io.File;

/**
 * 作用：视频缓存
 * Holds the app's one video cache folder, made on first use.
 **/
public class ProxyVideoCacheManager {
    private static File sCacheDir;

    private ProxyVideoCacheManager() {
    }

    public static synchronized File getProxy(Context context) {
        if (sCacheDir == null) {
            sCacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
            sCacheDir.mkdirs();
        }
        return sCacheDir;
    }
}
