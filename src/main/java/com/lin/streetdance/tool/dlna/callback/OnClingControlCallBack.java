/*
 * Callback contract for a single UPnP control action, reporting either success or a failure with
 * the response and message.
 */
package com.lin.streetdance.tool.dlna.callback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

public interface OnClingControlCallBack {
    void onSuccess(ActionInvocation invocation);
    void onFailure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
