// Stand-in for the Qiniu Android SDK (not served here): asked while bytes go out whether to stop the upload.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
