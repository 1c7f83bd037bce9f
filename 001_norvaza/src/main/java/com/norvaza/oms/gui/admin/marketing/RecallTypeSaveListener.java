/*
 * Routes each action event to RecallTypeDialog.save, which builds the recall type and passes it to
 * the controller.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecallTypeSaveListener implements ActionListener {
    final RecallTypeDialog dialog;

    RecallTypeSaveListener(RecallTypeDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.save(e);
    }
}
