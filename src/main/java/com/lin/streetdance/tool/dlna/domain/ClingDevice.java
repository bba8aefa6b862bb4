/*
 * Wraps a Cling Device together with a selection flag, so lists of discovered renderers can mark
 * which one is currently chosen.
 */
package com.lin.streetdance.tool.dlna.domain;

import org.fourthline.cling.model.meta.Device;

public class ClingDevice implements IDevice<Device> {
    private Device mDevice;
    /**
     * Defaults to false; DeviceManager sets it so that at most one device held in ClingDeviceList
     * is flagged at a time.
     */
    private boolean isSelected;

    public ClingDevice(Device device) {
        this.mDevice = device;
    }

    public Device getDevice() {
        return mDevice;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
