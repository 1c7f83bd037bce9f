/*
 * Handles the follow-up fill menu item by asking the recall edit dialog to copy the selected row's
 * model column 5 into the other rows.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FillRowsFollowUpAction implements ActionListener {

    final RecallEditDialog2 dialog;

    FillRowsFollowUpAction(RecallEditDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RecallEditDialog2.accessFillSelectedRows(dialog, 5);
    }
}
