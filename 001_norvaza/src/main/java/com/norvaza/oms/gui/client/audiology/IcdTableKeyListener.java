package com.norvaza.oms.gui.client.audiology;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The Delete key removes the selected ICD codes from the dialog's code table.
 */
class IcdTableKeyListener extends KeyAdapter {

    final ClientAudiologyStatusDialog dialog;

    IcdTableKeyListener(ClientAudiologyStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            dialog.removeSelectedIcdCodes();
        }
    }
}
