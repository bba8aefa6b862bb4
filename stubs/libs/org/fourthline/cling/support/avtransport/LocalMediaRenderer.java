// Stand-in for a DLNA media renderer on the network (the device Cling would find; none here): "Local Media Renderer" with an AVTransport service that keeps URI, transport state and position.
package org.fourthline.cling.support.avtransport;

import android.os.SystemClock;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;

import java.util.Locale;

/**
 * One renderer for the whole process, as a device on the network outlives the app's services.
 * It shows no picture: Play starts its clock, Pause holds it, Stop rewinds, Seek moves it.
 * Refusals use the AVTransport error codes (701 transition not available, 710 seek mode not
 * supported, 711 illegal seek target, 716 resource not found).
 */
public final class LocalMediaRenderer {

    public static final String FRIENDLY_NAME = "Local Media Renderer";

    public static final String NO_MEDIA_PRESENT = "NO_MEDIA_PRESENT";
    public static final String STOPPED = "STOPPED";
    public static final String PLAYING = "PLAYING";
    public static final String PAUSED_PLAYBACK = "PAUSED_PLAYBACK";

    private static LocalMediaRenderer sInstance;

    private final RemoteDevice mDevice;
    private String mUri;
    private String mMetaData;
    private String mState = NO_MEDIA_PRESENT;
    private long mPosition;
    private long mPlayingSince;

    private LocalMediaRenderer() {
        Service avTransport = new Service(new UDAServiceType("AVTransport")) {
            @Override
            public void invoke(ActionInvocation invocation) {
                LocalMediaRenderer.this.invoke(invocation);
            }
        };
        mDevice = new RemoteDevice(new UDADeviceType("MediaRenderer"), new DeviceDetails(FRIENDLY_NAME), avTransport);
    }

    public static synchronized LocalMediaRenderer getInstance() {
        if (sInstance == null) {
            sInstance = new LocalMediaRenderer();
        }
        return sInstance;
    }

    public RemoteDevice getDevice() {
        return mDevice;
    }

    public synchronized String getCurrentURI() {
        return mUri;
    }

    public synchronized String getTransportState() {
        return mState;
    }

    /** Milliseconds into the current media. */
    public synchronized long getPosition() {
        return PLAYING.equals(mState) ? mPosition + SystemClock.uptimeMillis() - mPlayingSince : mPosition;
    }

    private synchronized void invoke(ActionInvocation invocation) {
        String action = invocation.getActionName();
        if ("GetPositionInfo".equals(action)) {
            invocation.setOutput("Track", mUri == null ? "0" : "1");
            // Always 00:00:00 because no media is read, whereas a renderer reports the track's
            // length; RelTime, by contrast, follows the clock.
            invocation.setOutput("TrackDuration", "00:00:00");
            invocation.setOutput("TrackMetaData", mMetaData);
            invocation.setOutput("TrackURI", mUri);
            invocation.setOutput("RelTime", clock(getPosition()));
        } else if ("SetAVTransportURI".equals(action)) {
            String uri = invocation.getInput("CurrentURI");
            if (uri == null || uri.isEmpty()) {
                invocation.setFailure(716, "Resource not found");
                return;
            }
            mUri = uri;
            mMetaData = invocation.getInput("CurrentURIMetaData");
            mPosition = 0;
            mState = STOPPED;
        } else if (mUri == null) {
            invocation.setFailure(701, "Transition not available");
        } else if ("Play".equals(action)) {
            if (!PLAYING.equals(mState)) {
                mPlayingSince = SystemClock.uptimeMillis();
                mState = PLAYING;
            }
        } else if ("Pause".equals(action)) {
            if (!PLAYING.equals(mState)) {
                invocation.setFailure(701, "Transition not available");
                return;
            }
            mPosition = getPosition();
            mState = PAUSED_PLAYBACK;
        } else if ("Stop".equals(action)) {
            mPosition = 0;
            mState = STOPPED;
        } else if ("Seek".equals(action)) {
            // Only REL_TIME is accepted, whereas AVTransport also defines seek units such as
            // ABS_TIME and TRACK_NR that a renderer may support.
            if (!"REL_TIME".equals(invocation.getInput("Unit"))) {
                invocation.setFailure(710, "Seek mode not supported");
                return;
            }
            long target = parseClock(invocation.getInput("Target"));
            if (target < 0) {
                invocation.setFailure(711, "Illegal seek target");
                return;
            }
            // Any non-negative target is taken, even past the track's end, since no duration is
            // known; a renderer refuses such a target with 711.
            mPosition = target;
            mPlayingSince = SystemClock.uptimeMillis();
        } else {
            invocation.setFailure(401, "Invalid Action");
        }
    }

    private static String clock(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** "H+:MM:SS[.fff]" in milliseconds, or -1 when it is not such a time. */
    private static long parseClock(String text) {
        String[] parts = text == null ? new String[0] : text.split(":");
        if (parts.length != 3) {
            return -1;
        }
        try {
            double seconds = Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Double.parseDouble(parts[2]);
            return seconds < 0 ? -1 : (long) (seconds * 1000);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
