// Stand-in for Cling's UpnpResponse (org.fourthline.cling, not served here): the HTTP status a device answered with.
package org.fourthline.cling.model.message;

public class UpnpResponse {

    private final int mStatusCode;
    private final String mStatusMessage;

    public UpnpResponse(int statusCode, String statusMessage) {
        mStatusCode = statusCode;
        mStatusMessage = statusMessage;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getStatusMessage() {
        return mStatusMessage;
    }

    @Override
    public String toString() {
        return mStatusCode + " " + mStatusMessage;
    }
}
