/*
 * Relays each action event it receives to the submitted-claims panel's clearClaims method; the
 * panel reference is fixed at construction.
 */
package com.norvaza.oms.gui.ebilling;

import java.awt.event.ActionListener;

class SubmittedClaimsClearListener implements ActionListener {
    final EBillingSubmittedClaimsPanel panel;

    SubmittedClaimsClearListener(EBillingSubmittedClaimsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {
        panel.clearClaims(event);
    }
}
