// Stand-in for Cling's Service (org.fourthline.cling, not served here): a service of a device; the device's implementation answers invoke.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.types.ServiceType;

public class Service {

    private final ServiceType mServiceType;
    private Device mDevice;

    public Service(ServiceType serviceType) {
        mServiceType = serviceType;
    }

    public ServiceType getServiceType() {
        return mServiceType;
    }

    public Device getDevice() {
        return mDevice;
    }

    void setDevice(Device device) {
        mDevice = device;
    }

    /** Runs the action on the device, setting its output or its failure. This plain service knows none. */
    public void invoke(ActionInvocation invocation) {
        invocation.setFailure(401, "Invalid Action");
    }

    @Override
    public String toString() {
        return "(Service) " + mServiceType;
    }
}
