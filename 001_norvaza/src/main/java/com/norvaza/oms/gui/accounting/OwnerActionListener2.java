package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionListener2
        implements ActionListener {

    /**
     * Forwards every action to the dialog's cancel handler, passing the event through unchanged.
     */
    OwnerActionListener2(CreditIssueDialog dlg) {
        owner = dlg;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onCancel(e);
    }

    final CreditIssueDialog owner;
}
