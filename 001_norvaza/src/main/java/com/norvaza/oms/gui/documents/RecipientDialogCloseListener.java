/*
 * Turns a window-closing request on the recipient dialog into a call to its closeDialog, which
 * re-enables and refocuses the parent before disposing.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class RecipientDialogCloseListener extends WindowAdapter {

    final RecipientSelectionDialog owner;

    RecipientDialogCloseListener(RecipientSelectionDialog recipientSelectionDialog) {
        owner = recipientSelectionDialog;
    }

    @Override
    public void windowClosing(WindowEvent win) {
        owner.closeDialog(win);
    }
}
