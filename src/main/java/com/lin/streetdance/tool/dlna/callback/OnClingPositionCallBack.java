/*
 * Callback for a position query that adds a received step carrying the parsed PositionInfo
 * alongside the success and failure reports.
 */
package com.lin.streetdance.tool.dlna.callback;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.support.model.PositionInfo;

public interface OnClingPositionCallBack extends OnClingControlCallBack {
    void received(ActionInvocation actionInvocation, PositionInfo positionInfo);
}
