/*
 * Lets Enter on the terminal table confirm the selection dialog, passing a null event, but only
 * while OK is enabled, so Enter cannot confirm when no terminal is chosen.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TerminalKeyListener extends KeyAdapter {
    final TerminalSelectionDialog dialog;

    TerminalKeyListener(TerminalSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER && dialog.okButton.isEnabled()) {
            TerminalSelectionDialog.confirm(dialog, null);
        }
    }
}
