/*
 * Forwards each action event to onDelete on the ReferralSourceEditingPanel supplied at
 * construction, so the panel decides what the event does.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReferralSourceActionListener implements ActionListener {
    final ReferralSourceEditingPanel panel;

    ReferralSourceActionListener(ReferralSourceEditingPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent evt) {
        panel.onDelete(evt);
    }
}
