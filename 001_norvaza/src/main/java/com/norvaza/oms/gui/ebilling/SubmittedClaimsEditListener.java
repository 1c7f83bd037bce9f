package com.norvaza.oms.gui.ebilling;

import java.awt.event.ActionListener;

/**
 * Sends the action to panel.openTransactionDetails.
 */
class SubmittedClaimsEditListener implements ActionListener {
    final EBillingSubmittedClaimsPanel panel;

    SubmittedClaimsEditListener(EBillingSubmittedClaimsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {
        panel.openTransactionDetails(event);
    }
}
