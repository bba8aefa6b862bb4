package com.lin.streetdance.tool.dlna.utils;

import java.util.Locale;

/**
 * Helpers for the AVTransport actions: the DIDL-Lite metadata of a video and the time format of
 * Seek.
 */
public class ClingUtils {

    /**
     * DIDL-Lite metadata describing one video item at url, sent with SetAVTransportURI.
     */
    public static String pushMediaToRender(String url, String id, String name, String duration, String creator) {
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
                + " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"" + xml(id) + "\" parentID=\"0\" restricted=\"1\">"
                + "<dc:title>" + xml(name) + "</dc:title>"
                + "<dc:creator>" + xml(creator) + "</dc:creator>"
                + "<upnp:class>object.item.videoItem</upnp:class>"
                + "<res protocolInfo=\"http-get:*:video/*:*\" duration=\"" + xml(duration) + "\">" + xml(url) + "</res>"
                + "</item></DIDL-Lite>";
    }

    /**
     * A position in milliseconds as "HH:MM:SS".
     */
    public static String getStringTime(int position) {
        int seconds = position / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private static String xml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
