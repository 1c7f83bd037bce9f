/*
 * Each action event it receives is forwarded to the submitted-claims panel's editClaimDetails
 * method, which is the only call it makes.
 */
package com.norvaza.oms.gui.ebilling;

import java.awt.event.ActionListener;

class SubmittedClaimsResubmitListener implements ActionListener {
    final EBillingSubmittedClaimsPanel panel;

    SubmittedClaimsResubmitListener(EBillingSubmittedClaimsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {
        panel.editClaimDetails(event);
    }
}
