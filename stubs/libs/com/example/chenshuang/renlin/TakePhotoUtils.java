// Stand-in for TakePhotoUtils (com.example.chenshuang.renlin, not served here): folders and new .mp4 files
// in the app's own files directory (external when mounted, else internal).
package com.example.chenshuang.renlin;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TakePhotoUtils {
    private TakePhotoUtils() {
    }

    /** The folder dirName inside the app's files directory, made if missing. */
    public static File getOwnCacheDirectory(Context context, String dirName) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, dirName);
        dir.mkdirs();
        return dir;
    }

    /** Makes a new empty file MP4_yyyyMMdd_HHmmss_<unique>.mp4 for a video recording. */
    public static File createMp4File(Context context) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile("MP4_" + timeStamp + "_", ".mp4", getOwnCacheDirectory(context, "mp4"));
    }
}
