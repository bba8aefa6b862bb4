// Stand-in for AndPermission (not served here): the action run with a request's answer.
package com.yanzhenjie.permission;

public interface Action<T> {

    void onAction(T data);
}
