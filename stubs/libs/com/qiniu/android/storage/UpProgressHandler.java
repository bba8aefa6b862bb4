// Stand-in for the Qiniu Android SDK (not served here): upload progress from 0 to 1, on the main thread.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
