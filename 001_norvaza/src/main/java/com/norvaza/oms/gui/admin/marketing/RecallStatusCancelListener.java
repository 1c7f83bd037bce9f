/*
 * Forwards each action event to RecallStatusDialog.cancel, which closes the dialog without saving
 * anything.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecallStatusCancelListener implements ActionListener {
    final RecallStatusDialog dialog;

    RecallStatusCancelListener(RecallStatusDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.cancel(e);
    }
}
