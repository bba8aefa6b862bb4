// Stand-in for Cling's ActionInvocation (org.fourthline.cling, not served here): one call of an action, with its input and output arguments or its failure.
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Service;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActionInvocation {

    private final Service mService;
    private final String mActionName;
    private final Map<String, String> mInput = new LinkedHashMap<>();
    private final Map<String, String> mOutput = new LinkedHashMap<>();
    private String mFailure;

    public ActionInvocation(Service service, String actionName) {
        mService = service;
        mActionName = actionName;
    }

    public Service getService() {
        return mService;
    }

    public String getActionName() {
        return mActionName;
    }

    public void setInput(String name, String value) {
        mInput.put(name, value);
    }

    public String getInput(String name) {
        return mInput.get(name);
    }

    public void setOutput(String name, String value) {
        mOutput.put(name, value);
    }

    public String getOutput(String name) {
        return mOutput.get(name);
    }

    /** Null unless the service refused the action. */
    public String getFailure() {
        return mFailure;
    }

    /**
     * Cling's setFailure takes an ActionException and getFailure returns it; this stub keeps only
     * text, so setFailure(716, "Resource not found") yields "Resource not found (716)".
     */
    public void setFailure(int errorCode, String description) {
        mFailure = description + " (" + errorCode + ")";
    }

    @Override
    public String toString() {
        return "(ActionInvocation) " + mActionName + " " + mInput + (mFailure != null ? " failed: " + mFailure : " -> " + mOutput);
    }
}
