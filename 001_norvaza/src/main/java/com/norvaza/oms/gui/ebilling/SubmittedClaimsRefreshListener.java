/*
 * Passes each action event to the submitted-claims panel's refresh method; it keeps only the panel
 * reference supplied at construction.
 */
package com.norvaza.oms.gui.ebilling;

import java.awt.event.ActionListener;

class SubmittedClaimsRefreshListener implements ActionListener {
    final EBillingSubmittedClaimsPanel panel;

    SubmittedClaimsRefreshListener(EBillingSubmittedClaimsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {
        panel.refresh(event);
    }
}
