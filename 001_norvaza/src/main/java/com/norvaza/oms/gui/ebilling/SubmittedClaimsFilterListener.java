/*
 * Hands each action event to the submitted-claims panel's filterByLocation, so the panel, not this
 * class, decides how rows are filtered.
 */
package com.norvaza.oms.gui.ebilling;

import java.awt.event.ActionListener;

class SubmittedClaimsFilterListener implements ActionListener {
    final EBillingSubmittedClaimsPanel panel;

    SubmittedClaimsFilterListener(EBillingSubmittedClaimsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {
        panel.filterByLocation(event);
    }
}
