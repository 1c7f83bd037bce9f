/*
 * Routes each action event to RecallStatusDialog.save, which builds the status and passes it to
 * the controller.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecallStatusSaveListener implements ActionListener {
    final RecallStatusDialog dialog;

    RecallStatusSaveListener(RecallStatusDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.save(e);
    }
}
