package com.lin.streetdance.tool.dlna.domain;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The renderers found so far, shared by the search listener, the device manager and the device
 * list screen. Devices arrive on the search thread and are read on the main thread.
 */
public class ClingDeviceList {

    private static ClingDeviceList mInstance;

    private final List<ClingDevice> mClingDeviceList = new CopyOnWriteArrayList<>();

    private ClingDeviceList() {
    }

    public static synchronized ClingDeviceList getInstance() {
        if (mInstance == null) {
            mInstance = new ClingDeviceList();
        }
        return mInstance;
    }

    /**
     * A device already listed (same Cling device) is not added twice.
     */
    public void addDevice(ClingDevice device) {
        if (find(device) == null) {
            mClingDeviceList.add(device);
        }
    }

    /**
     * Removes the entry of the same Cling device; the caller passes a new wrapper.
     */
    public void removeDevice(ClingDevice device) {
        ClingDevice listed = find(device);
        if (listed != null) {
            mClingDeviceList.remove(listed);
        }
    }

    private ClingDevice find(ClingDevice device) {
        for (ClingDevice listed : mClingDeviceList) {
            if (listed.getDevice().equals(device.getDevice())) {
                return listed;
            }
        }
        return null;
    }

    /**
     * The live list: it changes as devices come and go.
     */
    public Collection<ClingDevice> getClingDeviceList() {
        return mClingDeviceList;
    }

    public void destroy() {
        mClingDeviceList.clear();
    }
}
