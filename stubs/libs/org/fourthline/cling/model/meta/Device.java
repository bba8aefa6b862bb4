// Stand-in for Cling's Device (org.fourthline.cling, not served here): a UPnP device with its type, details and services.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

public abstract class Device {

    private final DeviceType mType;
    private final DeviceDetails mDetails;
    private final Service[] mServices;

    protected Device(DeviceType type, DeviceDetails details, Service... services) {
        mType = type;
        mDetails = details;
        mServices = services;
        for (Service service : services) {
            service.setDevice(this);
        }
    }

    public DeviceType getType() {
        return mType;
    }

    public DeviceDetails getDetails() {
        return mDetails;
    }

    /** Null when the device has no service of that type. */
    public Service findService(ServiceType serviceType) {
        for (Service service : mServices) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + mDetails.getFriendlyName() + " " + mType;
    }
}
