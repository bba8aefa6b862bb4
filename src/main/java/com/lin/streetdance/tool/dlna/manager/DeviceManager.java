/*
 * Keeps the currently selected renderer and keeps the selection flags in ClingDeviceList
 * consistent with it. Selecting a device clears every listed device's flag and then marks the new
 * one. Clearing the selection only resets that device's flag.
 */
package com.lin.streetdance.tool.dlna.manager;

import com.lin.streetdance.tool.dlna.domain.ClingDevice;
import com.lin.streetdance.tool.dlna.domain.ClingDeviceList;
import com.lin.streetdance.tool.dlna.domain.IDevice;

import java.util.Collection;

public class DeviceManager implements IDeviceManager {

    private ClingDevice mSelectedDevice;

    @Override
    public IDevice getSelectedDevice() {
        return mSelectedDevice;
    }

    @Override
    public void setSelectedDevice(IDevice device) {
        // The argument must be a non-null ClingDevice: other types fail this cast, and null fails
        // at setSelected below.
        mSelectedDevice = (ClingDevice) device;

        // Resetting every listed flag first means only the new device stays marked, even if the
        // previous selection is no longer known.
        Collection<ClingDevice> devices = ClingDeviceList.getInstance().getClingDeviceList();
        if (devices != null) {
            for (ClingDevice clingDevice : devices) {
                clingDevice.setSelected(false);
            }
        }

        mSelectedDevice.setSelected(true);
    }

    @Override
    public void cleanSelectedDevice() {
        if (mSelectedDevice == null) {
            return;
        }

        // Only the flag is cleared; the reference is kept, so getSelectedDevice still returns this
        // device afterwards.
        mSelectedDevice.setSelected(false);
    }

    @Override
    public void destroy() {

    }
}
