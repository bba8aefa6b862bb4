// Stand-in for Cling's ControlPoint (org.fourthline.cling, not served here): searches the in-process network and sends actions to its devices.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.support.avtransport.LocalMediaRenderer;

/**
 * The in-process network holds one device, the LocalMediaRenderer. Search and actions complete
 * on the calling thread before the call returns.
 */
public class ControlPoint {

    private final Registry mRegistry;

    public ControlPoint(Registry registry) {
        mRegistry = registry;
    }

    /** Every device on the network answers and goes into the registry. */
    public void search() {
        mRegistry.addDevice(LocalMediaRenderer.getInstance().getDevice());
    }

    public void execute(ActionCallback callback) {
        callback.run();
    }
}
