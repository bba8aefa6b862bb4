// Stand-in for Cling's AndroidUpnpServiceImpl (org.fourthline.cling, not served here): an Android Service that runs the in-process UPnP stack.
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.fourthline.cling.UpnpService;
import org.fourthline.cling.UpnpServiceImpl;

/**
 * The stack is made in onCreate and shut down in onDestroy (calling onDestroy twice is harmless).
 * Subclasses hand out their own binder.
 */
public class AndroidUpnpServiceImpl extends Service {

    protected UpnpService upnpService;

    @Override
    public void onCreate() {
        super.onCreate();
        upnpService = new UpnpServiceImpl();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Binder();
    }

    @Override
    public void onDestroy() {
        if (upnpService != null) {
            upnpService.shutdown();
        }
        super.onDestroy();
    }
}
