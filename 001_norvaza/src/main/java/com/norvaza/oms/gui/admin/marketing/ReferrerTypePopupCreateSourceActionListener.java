package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Every action event from its source goes to the panel's onCreateReferralSourceClicked.
 */
class ReferrerTypePopupCreateSourceActionListener implements ActionListener {
    final ReferrerTypeEditingPanel panel;

    ReferrerTypePopupCreateSourceActionListener(ReferrerTypeEditingPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        this.panel.onCreateReferralSourceClicked(evt);
    }
}
