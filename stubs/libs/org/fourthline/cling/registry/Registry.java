// Stand-in for Cling's Registry (org.fourthline.cling, not served here): the devices a search found, and the listeners told of them.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.RemoteDevice;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Listeners are called on the thread that adds the device. Shutdown forgets the devices and the
 * listeners; the registry can be used again afterwards.
 */
public class Registry {

    private final List<RegistryListener> mListeners = new ArrayList<>();
    private final Set<RemoteDevice> mRemoteDevices = new LinkedHashSet<>();

    public synchronized void addListener(RegistryListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeListener(RegistryListener listener) {
        mListeners.remove(listener);
    }

    /** A device not known yet is announced as added, a known one as updated. */
    public void addDevice(RemoteDevice device) {
        boolean isNew;
        List<RegistryListener> listeners;
        synchronized (this) {
            isNew = mRemoteDevices.add(device);
            listeners = new ArrayList<>(mListeners);
        }
        for (RegistryListener listener : listeners) {
            if (isNew) {
                listener.remoteDeviceDiscoveryStarted(this, device);
                listener.remoteDeviceAdded(this, device);
            } else {
                listener.remoteDeviceUpdated(this, device);
            }
        }
    }

    public void shutdown() {
        List<RegistryListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mListeners);
        }
        for (RegistryListener listener : listeners) {
            listener.beforeShutdown(this);
        }
        synchronized (this) {
            mRemoteDevices.clear();
            mListeners.clear();
        }
        for (RegistryListener listener : listeners) {
            listener.afterShutdown();
        }
    }
}
