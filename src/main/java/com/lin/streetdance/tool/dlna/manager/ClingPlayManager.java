/*
 * Sends AVTransport commands (set URI, play, pause, stop, seek, position query) to the renderer
 * that is currently selected. Each method fetches the control point and the selected device from
 * ClingManager. It returns quietly, without calling the callback, if either is missing. Otherwise
 * it looks up the device's AVTransport service and runs the matching Cling action through
 * ControlPoint.execute, which completes asynchronously. The action's success and failure are
 * forwarded to the optional callback. playNew chains a Play after the URI has been set, so a new
 * media item starts with one call.
 */
package com.lin.streetdance.tool.dlna.manager;

import android.text.TextUtils;
import android.util.Log;

import com.lin.streetdance.tool.dlna.callback.OnClingControlCallBack;
import com.lin.streetdance.tool.dlna.callback.OnClingPositionCallBack;
import com.lin.streetdance.tool.dlna.domain.ClingDevice;
import com.lin.streetdance.tool.dlna.utils.ClingUtils;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.avtransport.callback.Pause;
import org.fourthline.cling.support.avtransport.callback.Play;
import org.fourthline.cling.support.avtransport.callback.Seek;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;
import org.fourthline.cling.support.model.PositionInfo;

public class ClingPlayManager implements IClingPlayManager {


    /**
     * Loads a new URI onto the renderer and then starts it; callBack hears success only from the
     * Play step.
     */
    public void playNew(String uri, final OnClingControlCallBack callBack) {
        // An empty or null URI ends the call without notifying callBack.
        if(TextUtils.isEmpty(uri)){
            return;
        }
        ControlPoint controlPoint = ClingManager.getInstance().getControlPoint();
        // The cast requires the selected device to be a ClingDevice; anything else stored as
        // selected would throw here.
        ClingDevice clingDevice = (ClingDevice) ClingManager.getInstance().getSelectedDevice();
        if (controlPoint == null) {
            return;
        }
        if (clingDevice == null) {
            return;
        }

        Service avTransportService =
                clingDevice.getDevice().findService(ClingManager.AV_TRANSPORT_SERVICE);

        // Builds the metadata string sent with the URI, using ClingUtils and fixed id, title and
        // other arguments.
        String metadata = ClingUtils.pushMediaToRender(uri, "id", "name", "0", "unknow");

        // execute returns at once; success or failure is called later, off the caller's thread.
        controlPoint.execute(new SetAVTransportURI(avTransportService, uri, metadata) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                // Play starts only after the renderer accepts the URI, so playback never begins on
                // the previous item because of ordering.
                ClingPlayManager.this.play(callBack);//url赋值成功后，直接开始
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                // If setting the URI fails, Play is never sent and the failure is reported here
                // instead.
                if (callBack != null) {
                    callBack.onFailure(invocation, operation, defaultMsg);
                }
            }
        });
    }

    /**
     * Sends Play for whatever URI the renderer currently holds, for example resuming after pause.
     */
    public void play(final OnClingControlCallBack callBack) {
        ControlPoint controlPoint = ClingManager.getInstance().getControlPoint();
        ClingDevice clingDevice = (ClingDevice) ClingManager.getInstance().getSelectedDevice();
        if (controlPoint == null) {
            return;
        }
        if (clingDevice == null) {
            return;
        }

        Service avTransportService =
                clingDevice.getDevice().findService(ClingManager.AV_TRANSPORT_SERVICE);

        controlPoint.execute(new Play(avTransportService) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                if (callBack != null) {
                    callBack.onSuccess(invocation);
                }

            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (callBack != null) {
                    callBack.onFailure(invocation, operation, defaultMsg);
                }
            }
        });
    }

    /**
     * Sends Pause to the selected renderer's AVTransport service; the renderer keeps its URI so
     * play can resume it.
     */
    public void pause(final OnClingControlCallBack callBack) {
        ControlPoint controlPoint = ClingManager.getInstance().getControlPoint();
        ClingDevice clingDevice = (ClingDevice) ClingManager.getInstance().getSelectedDevice();
        if (controlPoint == null) {
            return;
        }
        if (clingDevice == null) {
            return;
        }

        Service avTransportService =
                clingDevice.getDevice().findService(ClingManager.AV_TRANSPORT_SERVICE);

        controlPoint.execute(new Pause(avTransportService) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                if (callBack != null) {
                    callBack.onSuccess(invocation);
                }
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (callBack != null) {
                    callBack.onFailure(invocation, operation, defaultMsg);
                }
            }
        });
    }

    /**
     * Sends Stop to the selected renderer; callers get a result only if a control point and
     * selected device exist.
     */
    public void stop(final OnClingControlCallBack callBack) {
        Log.e("aaaaaa","00000000000000000000000");
        ControlPoint controlPoint = ClingManager.getInstance().getControlPoint();
        ClingDevice clingDevice = (ClingDevice) ClingManager.getInstance().getSelectedDevice();
        if (controlPoint == null) {
            return;
        }
        if (clingDevice == null) {
            return;
        }

        Service avTransportService =
                clingDevice.getDevice().findService(ClingManager.AV_TRANSPORT_SERVICE);

        controlPoint.execute(new Stop(avTransportService) {
            @Override
            public void success(ActionInvocation invocation) {
                Log.e("aaaaaa","111111111111111111111111");
                super.success(invocation);
                if (callBack != null) {
                    callBack.onSuccess(invocation);
                }
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                Log.e("aaaaaa","22222222222222222222222");
                if (callBack != null) {
                    callBack.onFailure(invocation, operation, defaultMsg);
                }
            }
        });
    }

    /**
     * Seeks the renderer to position, which is first turned into the target time string the Seek
     * action sends.
     */
    public void seek(int position, final OnClingControlCallBack callBack) {
        ControlPoint controlPoint = ClingManager.getInstance().getControlPoint();
        ClingDevice clingDevice = (ClingDevice) ClingManager.getInstance().getSelectedDevice();
        if (controlPoint == null) {
            return;
        }
        if (clingDevice == null) {
            return;
        }

        Service avTransportService =
                clingDevice.getDevice().findService(ClingManager.AV_TRANSPORT_SERVICE);

        // The conversion is done by ClingUtils.getStringTime, so position must be in whatever unit
        // that helper expects.
        String target= ClingUtils.getStringTime(position);
        controlPoint.execute(new Seek(avTransportService, target) {
            @Override
            public void success(ActionInvocation invocation) {
                super.success(invocation);
                if (callBack != null) {
                    callBack.onSuccess(invocation);
                }
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (callBack != null) {
                    callBack.onFailure(invocation, operation, defaultMsg);
                }
            }
        });
    }


    /**
     * Asks the renderer for its playback position; results come back through received as a
     * PositionInfo.
     */
    public void getPositionInfo(final OnClingPositionCallBack callBack) {
        ControlPoint controlPoint = ClingManager.getInstance().getControlPoint();
        ClingDevice clingDevice = (ClingDevice) ClingManager.getInstance().getSelectedDevice();
        if (controlPoint == null) {
            return;
        }
        if (clingDevice == null) {
            return;
        }

        Service avTransportService =
                clingDevice.getDevice().findService(ClingManager.AV_TRANSPORT_SERVICE);

        controlPoint.execute(new GetPositionInfo(avTransportService) {
            @Override
            public void success(ActionInvocation invocation) {
                // In Cling, GetPositionInfo's own success parses the response and calls received,
                // so callBack.received runs before callBack.onSuccess.
                super.success(invocation);
                if (callBack != null) {
                    callBack.onSuccess(invocation);
                }
            }

            @Override
            public void received(ActionInvocation actionInvocation, PositionInfo positionInfo) {
                if (callBack != null) {
                    callBack.received(actionInvocation, positionInfo);
                }
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (callBack != null) {
                    callBack.onFailure(invocation, operation, defaultMsg);
                }
            }
        });
    }

}
