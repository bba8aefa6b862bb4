// Stand-in for the Qiniu Android SDK (not served here): the token is the backend stand-in's upload URL;
// the file goes there as multipart/form-data (parts "key" and "file") with okhttp3 on a background thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Sends the whole file in one multipart POST, with no chunked or resumable upload for large files
 * and no retries as the Qiniu SDK has, and reports every outcome, a malformed token included, only
 * through the completion handler posted to the main thread.
 */
public final class UploadManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public void put(final File file, final String key, String token, final UpCompletionHandler completionHandler,
                    UploadOptions options) {
        if (token == null || !(token.startsWith("http://") || token.startsWith("https://"))) {
            complete(completionHandler, key, new ResponseInfo(-1, "invalid token"), null);
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (options != null && options.params != null) {
            for (Map.Entry<String, String> param : options.params.entrySet()) {
                body.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        if (key != null) {
            body.addFormDataPart("key", key);
        }
        String mimeType = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
        body.addFormDataPart("file", file.getName(), new FileBody(file, MediaType.parse(mimeType), key, options));
        Request request = new Request.Builder().url(token).post(body.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                complete(completionHandler, key, new ResponseInfo(-1, e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                int code = response.code();
                JSONObject reply = null;
                String error = null;
                try {
                    if (code == 200) {
                        reply = new JSONObject(text);
                    } else {
                        error = text;
                    }
                } catch (Exception e) {
                    error = "reply is not JSON: " + text;
                }
                complete(completionHandler, key, new ResponseInfo(code, error), reply);
            }
        });
    }

    private static void complete(final UpCompletionHandler handler, final String key, final ResponseInfo info,
                                 final JSONObject reply) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, reply);
            }
        });
    }

    /** The file's bytes, telling the progress handler (on the main thread) as they are written. */
    private static final class FileBody extends RequestBody {
        private final File file;
        private final MediaType type;
        private final String key;
        private final UploadOptions options;

        FileBody(File file, MediaType type, String key, UploadOptions options) {
            this.file = file;
            this.type = type;
            this.key = key;
            this.options = options;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long sent = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            InputStream in = new FileInputStream(file);
            try {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // A cancel surfaces as an IOException, so the completion handler gets status
                    // -1 with the exception text, not the distinct cancelled status the SDK
                    // reports.
                    if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                        throw new IOException("upload cancelled");
                    }
                    sink.write(buffer, 0, len);
                    sent += len;
                    int percent = (int) (sent * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress((double) sent / total);
                    }
                }
            } finally {
                in.close();
            }
        }

        private void progress(final double percent) {
            if (options == null || options.progressHandler == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    options.progressHandler.progress(key, percent);
                }
            });
        }
    }
}
