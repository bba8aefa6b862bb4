// Stand-in for AndPermission (not served here): the overlay permission, answered from Settings.canDrawOverlays.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class AndPermission {

    private final Activity activity;

    private AndPermission(Activity activity) {
        this.activity = activity;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public OverlayRequest overlay() {
        return new OverlayRequest(activity);
    }

    public static final class OverlayRequest {

        private final Activity activity;
        private Action<Void> granted;
        private Action<Void> denied;

        OverlayRequest(Activity activity) {
            this.activity = activity;
        }

        public OverlayRequest onGranted(Action<Void> granted) {
            this.granted = granted;
            return this;
        }

        public OverlayRequest onDenied(Action<Void> denied) {
            this.denied = denied;
            return this;
        }

        /**
         * Runs onGranted when the app may draw over other apps. Otherwise it opens the system page
         * where the user can allow that, and runs onDenied.
         */
        public void start() {
            if (Settings.canDrawOverlays(activity)) {
                if (granted != null) {
                    granted.onAction(null);
                }
                return;
            }
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
            if (denied != null) {
                denied.onAction(null);
            }
        }
    }
}
