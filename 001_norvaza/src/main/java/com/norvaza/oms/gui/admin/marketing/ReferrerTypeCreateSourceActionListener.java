package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event from its source goes to the panel's onCreateReferralSourceClicked.
 */
class ReferrerTypeCreateSourceActionListener implements ActionListener {
    final ReferrerTypeEditingPanel panel;

    ReferrerTypeCreateSourceActionListener(ReferrerTypeEditingPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.onCreateReferralSourceClicked(evt);
    }
}
