// Stand-in for Tencent IM's V2TIMSendCallback (com.tencent.imsdk.v2; the served imsdk needs native code and Tencent's cloud): the outcome of a send.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> {
    void onProgress(int progress);

    void onSuccess(T t);

    void onError(int code, String desc);
}
