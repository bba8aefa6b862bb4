// Stand-in for okhttputils (com.zhy, not served here): saves the body as destFileDir/destFileName, with progress.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long sum = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sum += len;
                int percent = total > 0 ? (int) (sum * 100 / total) : -1;
                // Progress is posted only when the whole percentage changes, whereas okhttputils'
                // FileCallBack posts it after every read.
                if (percent != lastPercent && percent < 100) {
                    lastPercent = percent;
                    postProgress((float) sum / total, total, id);
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        // The last report is exactly 1, also when the length was not known.
        postProgress(1f, total > 0 ? total : sum, id);
        return file;
    }

    private void postProgress(final float progress, final long total, final int id) {
        OkHttpUtils.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                inProgress(progress, total, id);
            }
        });
    }
}
