/*
 * Contract for the central DLNA manager: attaching the Cling service, discovery, selection and
 * teardown.
 */
package com.lin.streetdance.tool.dlna.manager;

import com.lin.streetdance.tool.dlna.domain.IDevice;
import com.lin.streetdance.tool.dlna.listener.IClingDeviceSearchListener;
import com.lin.streetdance.tool.dlna.service.ClingService;

import org.fourthline.cling.controlpoint.ControlPoint;

public interface IClingManager {


    void destroy();


    /**
     * Must be called before control-point access or searching can do anything in the
     * implementation.
     */
    void setService(ClingService clingPlayService);

    ControlPoint getControlPoint();

    void searchDevices();


    void setDeviceSearchListener(IClingDeviceSearchListener clingDeviceSearchListener);


    void setSelectedDevice(IDevice line);

    IDevice getSelectedDevice();

    void cleanSelectedDevice();
}
