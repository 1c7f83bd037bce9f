/*
 * Reacts only when a child is removed from the container it listens on, passing that event to the
 * panel's detachListeners; additions keep the adapter's empty default.
 */
package com.norvaza.oms.gui.ebilling;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class SubmittedClaimsContainerListener extends ContainerAdapter {
    final EBillingSubmittedClaimsPanel panel;

    SubmittedClaimsContainerListener(EBillingSubmittedClaimsPanel panel) {
        this.panel = panel;
    }

    public void componentRemoved(ContainerEvent event) {
        panel.detachListeners(event);
    }
}
