package com.norvaza.oms.gui.ebilling;

import java.awt.event.ActionListener;

/**
 * Sends the button action to panel.clearClaims.
 */
class SubmittedClaimsActionListener implements ActionListener {
    final EBillingSubmittedClaimsPanel panel;

    SubmittedClaimsActionListener(EBillingSubmittedClaimsPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(java.awt.event.ActionEvent event) {
        panel.clearClaims(event);
    }
}
