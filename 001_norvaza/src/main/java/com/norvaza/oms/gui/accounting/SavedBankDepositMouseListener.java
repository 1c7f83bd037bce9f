/*
 * Passes mouse presses and releases to the panel's table mouse handlers; other mouse events fall
 * to the adapter's empty defaults.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SavedBankDepositMouseListener extends MouseAdapter {
    final SavedBankDepositPanel bankDepositPanel;

    SavedBankDepositMouseListener(SavedBankDepositPanel x) {
        bankDepositPanel = x;
    }
    public void mousePressed(MouseEvent e) {
        bankDepositPanel.onTableMousePressed(e);
    }

    public void mouseReleased(MouseEvent e) {
        bankDepositPanel.onTableMouseReleased(e);
    }
}
