/*
 * Handles the outcome fill menu item by asking the recall edit dialog to copy the selected row's
 * model column 7 into rows that accept it.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FillRowsOutcomeAction implements ActionListener {

    final RecallEditDialog2 dialog;

    FillRowsOutcomeAction(RecallEditDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RecallEditDialog2.accessFillSelectedRows(dialog, 7);
    }
}
