/*
 * Forwards the cancel action event unchanged to the owning CreditIssueDialog's onCancel.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreditIssueCancelListener
        implements ActionListener {

    CreditIssueCancelListener(CreditIssueDialog dlg) {
        owner = dlg;
    }

    public void actionPerformed(ActionEvent e) {
        owner.onCancel(e);
    }

    final CreditIssueDialog owner;
}
