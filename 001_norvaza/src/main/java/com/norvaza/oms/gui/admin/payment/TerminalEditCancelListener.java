/*
 * Hands each action event, unchanged, to TerminalEditDialog.onCancelClicked on the dialog it was
 * created with.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TerminalEditCancelListener implements ActionListener {
    final TerminalEditDialog owner;

    TerminalEditCancelListener(TerminalEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onCancelClicked(e);
    }
}
