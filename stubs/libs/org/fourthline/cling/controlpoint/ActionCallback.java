// Stand-in for Cling's ActionCallback (org.fourthline.cling, not served here): one action sent to a service, answered by success or failure.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;

public abstract class ActionCallback implements Runnable {

    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ActionInvocation getActionInvocation() {
        return actionInvocation;
    }

    /** Invokes the action on its service; an action error arrives as a failure with HTTP 500. */
    @Override
    public void run() {
        Service service = actionInvocation.getService();
        if (service == null) {
            failure(actionInvocation, null, "No service to send " + actionInvocation.getActionName() + " to");
            return;
        }
        service.invoke(actionInvocation);
        if (actionInvocation.getFailure() == null) {
            success(actionInvocation);
        } else {
            failure(actionInvocation, new UpnpResponse(500, "Internal Server Error"),
                    "Error: " + actionInvocation.getFailure());
        }
    }

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
