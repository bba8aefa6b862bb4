/*
 * Process-wide singleton that ties the Cling service to device discovery and device selection.
 * setService must be called first: it stores the service and attaches the DeviceSearchListener to
 * the service's registry, and until then getControlPoint returns null and searchDevices does
 * nothing. Selection calls go to a DeviceManager. ClingPlayManager reads both the control point
 * and the selected device from here. destroy tears down the manager, the service and the device
 * list and drops the singleton, so the next getInstance builds a fresh manager.
 */
package com.lin.streetdance.tool.dlna.manager;

import com.lin.streetdance.tool.dlna.domain.ClingDeviceList;
import com.lin.streetdance.tool.dlna.domain.IDevice;
import com.lin.streetdance.tool.dlna.listener.DeviceSearchListener;
import com.lin.streetdance.tool.dlna.listener.IClingDeviceSearchListener;
import com.lin.streetdance.tool.dlna.service.ClingService;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;

public class ClingManager implements IClingManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ClingManager mInstance;
    /**
     * The device and service types shared by discovery filtering and playback control.
     */
    public static final DeviceType DMR_DEVICE_TYPE = new UDADeviceType("MediaRenderer");
    public static final ServiceType AV_TRANSPORT_SERVICE = new UDAServiceType("AVTransport");
    public static final ServiceType RENDERING_CONTROL_SERVICE = new UDAServiceType("RenderingControl");

    /**
     * Created once per manager; setService attaches this same object to the registry.
     */
    DeviceSearchListener mSearchListener = new DeviceSearchListener();
    IDeviceManager mDeviceManager = new DeviceManager();

    //可以管理投屏播放Service + 投屏相关服务管理 + 设备管理
    private ClingService mService;

    //构造方法私有化
    private ClingManager() {

    }

    public static ClingManager getInstance() {
        if (mInstance == null) {
            synchronized (ClingManager.class) {
                if (mInstance == null) {
                    mInstance = new ClingManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void setService(ClingService clingPlayService) {
        mService = clingPlayService;
        // A null service is stored but nothing is registered, which leaves the manager unusable
        // until a real service is passed.
        if (mService != null) {
            mService.getRegistry().addListener(mSearchListener);
        }
    }

    @Override
    public ControlPoint getControlPoint() {
        if (mService == null) {
            return null;
        }
        return mService.getControlPoint();
    }

    @Override
    public void searchDevices() {
        // search() only sends the discovery request; results arrive later through the registry
        // listener.
        if (mService != null) {
            mService.getControlPoint().search();
        }
    }

    @Override
    public void setDeviceSearchListener(IClingDeviceSearchListener clingDeviceSearchListener) {
        // The new app listener replaces any previous one on the single DeviceSearchListener.
        if (mSearchListener != null) {
            mSearchListener.setSearchListener(clingDeviceSearchListener);
        }
    }


    @Override
    public void setSelectedDevice(IDevice device) {
        mDeviceManager.setSelectedDevice(device);
    }
    @Override
    public IDevice getSelectedDevice() {
        return mDeviceManager.getSelectedDevice();
    }
    @Override
    public void cleanSelectedDevice() {
        mDeviceManager.cleanSelectedDevice();
    }



    /**
     * Steps run in order: device manager, service, singleton reference, device list.
     */
    @Override
    public void destroy() {
        if (mDeviceManager != null) {
            mDeviceManager.destroy();
            mDeviceManager = null;
        }

        if (mService != null) {
            mService.onDestroy();
            mService = null;
        }
        // Clearing the static reference makes the next getInstance build a new manager with a
        // fresh DeviceManager and search listener.
        if (mInstance != null) {
            mInstance = null;
        }

        ClingDeviceList.getInstance().destroy();
    }
}
