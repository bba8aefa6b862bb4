/*
 * Holds the selected device and the selection state shared with the device list.
 */
package com.lin.streetdance.tool.dlna.manager;

import com.lin.streetdance.tool.dlna.domain.IDevice;

public interface IDeviceManager {

    IDevice getSelectedDevice();

    void setSelectedDevice(IDevice device);

    void cleanSelectedDevice();

    void destroy();
}
