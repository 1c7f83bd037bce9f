/*
 * Forwards each action event to the submitted-claims panel's openTransactionDetails, so opening
 * transaction details is handled entirely by the panel.
 */
package com.norvaza.oms.gui.ebilling;

import java.awt.event.ActionListener;

class SubmittedClaimsTransactionDetailsListener implements ActionListener {
    final EBillingSubmittedClaimsPanel panel;

    SubmittedClaimsTransactionDetailsListener(EBillingSubmittedClaimsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {
        panel.openTransactionDetails(event);
    }
}
