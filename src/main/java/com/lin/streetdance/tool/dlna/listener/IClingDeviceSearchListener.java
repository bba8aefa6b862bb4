/*
 * App-side notification of renderers appearing on or leaving the network.
 */
package com.lin.streetdance.tool.dlna.listener;

import com.lin.streetdance.tool.dlna.domain.IDevice;

public interface IClingDeviceSearchListener {
    void onDeviceAdded(IDevice device);
    void onDeviceRemoved(IDevice device);
}
