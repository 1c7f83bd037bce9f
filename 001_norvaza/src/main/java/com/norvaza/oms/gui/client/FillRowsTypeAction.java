/*
 * Handles the type fill menu item by asking the recall edit dialog to copy the selected row's
 * model column 3 into rows that accept it.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FillRowsTypeAction implements ActionListener {

    final RecallEditDialog2 dialog;

    FillRowsTypeAction(RecallEditDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RecallEditDialog2.accessFillSelectedRows(dialog, 3);
    }
}
