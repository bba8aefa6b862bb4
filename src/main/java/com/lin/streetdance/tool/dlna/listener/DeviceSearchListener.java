/*
 * Receives Cling registry events and turns device arrivals and departures into updates of the
 * shared ClingDeviceList plus calls to an app-level IClingDeviceSearchListener. Remote and local
 * add events both go to deviceAdded, and remote and local remove events both go to deviceRemoved.
 * The other registry events are ignored. ClingManager registers one instance with the service
 * registry, and the app sets its listener through ClingManager.setDeviceSearchListener.
 */
package com.lin.streetdance.tool.dlna.listener;

import com.lin.streetdance.tool.dlna.domain.ClingDevice;
import com.lin.streetdance.tool.dlna.domain.ClingDeviceList;
import com.lin.streetdance.tool.dlna.manager.ClingManager;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

public class DeviceSearchListener implements RegistryListener {

    private IClingDeviceSearchListener mSearchListener;

    @Override
    public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice remoteDevice) {

    }

    @Override
    public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice remoteDevice, Exception e) {

    }

    @Override
    public void remoteDeviceAdded(Registry registry, RemoteDevice remoteDevice) {
        deviceAdded(registry, remoteDevice);
    }

    @Override
    public void remoteDeviceUpdated(Registry registry, RemoteDevice remoteDevice) {

    }

    @Override
    public void remoteDeviceRemoved(Registry registry, RemoteDevice remoteDevice) {
        deviceRemoved(registry, remoteDevice);
    }

    @Override
    public void localDeviceAdded(Registry registry, LocalDevice localDevice) {
        deviceAdded(registry, localDevice);
    }

    @Override
    public void localDeviceRemoved(Registry registry, LocalDevice localDevice) {
        deviceRemoved(registry, localDevice);
    }

    @Override
    public void beforeShutdown(Registry registry) {

    }

    @Override
    public void afterShutdown() {

    }

    public void deviceAdded(Registry registry, Device device) {
        // Only media renderers pass; any other device type is dropped before it reaches the list
        // or the listener.
        if (!device.getType().equals(ClingManager.DMR_DEVICE_TYPE)) {
            return;
        }
        // With no listener set, a renderer found now is not added to ClingDeviceList at all, so
        // the listener should be set before searching.
        if (mSearchListener != null) {
            ClingDevice clingDevice = new ClingDevice(device);
            ClingDeviceList.getInstance().addDevice(clingDevice);
            mSearchListener.onDeviceAdded(clingDevice);
        }
    }

    /**
     * Unlike deviceAdded there is no type check, so the listener is also told about removed
     * devices that are not renderers.
     */
    public void deviceRemoved(Registry registry, Device device) {
        if (mSearchListener != null) {
            ClingDevice clingDevice = new ClingDevice(device);
            ClingDeviceList.getInstance().removeDevice(clingDevice);
            mSearchListener.onDeviceRemoved(clingDevice);
        }
    }

    public void setSearchListener(IClingDeviceSearchListener mSearchListener) {
        this.mSearchListener = mSearchListener;
    }
}
