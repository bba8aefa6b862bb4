// Stand-in for Cling's LocalDevice (org.fourthline.cling, not served here): a device this app would host itself (none here).
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;

public class LocalDevice extends Device {

    public LocalDevice(DeviceType type, DeviceDetails details, Service... services) {
        super(type, details, services);
    }
}
