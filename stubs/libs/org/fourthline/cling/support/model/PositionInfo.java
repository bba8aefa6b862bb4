// Stand-in for Cling's PositionInfo (org.fourthline.cling, not served here): where a renderer is in its track.
package org.fourthline.cling.support.model;

public class PositionInfo {

    private final String mTrackURI;
    private final String mTrackDuration;
    private final String mRelTime;

    public PositionInfo(String trackURI, String trackDuration, String relTime) {
        mTrackURI = trackURI;
        mTrackDuration = trackDuration;
        mRelTime = relTime;
    }

    public String getTrackURI() {
        return mTrackURI;
    }

    /** "HH:MM:SS"; "00:00:00" when the renderer does not know it. */
    public String getTrackDuration() {
        return mTrackDuration;
    }

    /** Time into the track, "HH:MM:SS". */
    public String getRelTime() {
        return mRelTime;
    }

    @Override
    public String toString() {
        return "(PositionInfo) " + mTrackURI + " " + mRelTime + "/" + mTrackDuration;
    }
}
