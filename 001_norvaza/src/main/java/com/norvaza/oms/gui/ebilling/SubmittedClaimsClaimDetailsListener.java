/*
 * Forwards each action event from whatever component it is registered on to the submitted-claims
 * panel's openClaimDetails, keeping only a panel reference.
 */
package com.norvaza.oms.gui.ebilling;

import java.awt.event.ActionListener;

class SubmittedClaimsClaimDetailsListener implements ActionListener {
    final EBillingSubmittedClaimsPanel panel;

    SubmittedClaimsClaimDetailsListener(EBillingSubmittedClaimsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {
        panel.openClaimDetails(event);
    }
}
