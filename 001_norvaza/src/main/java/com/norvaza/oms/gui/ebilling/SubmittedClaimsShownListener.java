/*
 * Reloads the submitted claims whenever the watched component becomes visible, by passing the
 * shown event to the panel's loadClaims.
 */
package com.norvaza.oms.gui.ebilling;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class SubmittedClaimsShownListener extends ComponentAdapter {
    final EBillingSubmittedClaimsPanel panel;

    SubmittedClaimsShownListener(EBillingSubmittedClaimsPanel panel) {
        this.panel = panel;
    }

    public void componentShown(ComponentEvent event) {
        panel.loadClaims(event);
    }
}
