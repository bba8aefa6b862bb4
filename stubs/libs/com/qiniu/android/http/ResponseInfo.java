// Stand-in for the Qiniu Android SDK (not served here): the outcome of an upload to the backend stand-in.
package com.qiniu.android.http;

public final class ResponseInfo {
    /** HTTP status, or -1 when no answer came (bad token, network error). */
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo statusCode:" + statusCode + ", error:" + error + "}";
    }
}
