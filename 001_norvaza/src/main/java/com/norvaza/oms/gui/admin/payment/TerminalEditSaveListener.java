/*
 * An action listener holding one TerminalEditDialog; unlike DocumentChangeListener, which calls
 * the same handler with a null event, it passes on the real event.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes each action, with its event unchanged, to TerminalEditDialog.onSaveClicked.
 */
class TerminalEditSaveListener implements ActionListener {
    final TerminalEditDialog owner;

    TerminalEditSaveListener(TerminalEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onSaveClicked(e);
    }
}
