/*
 * Marks one tone point cell, fixed at construction, with status 3 when its action fires. The cell
 * value itself is left unchanged.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CellValueSetMaskedListener implements ActionListener {
    final TonePointTableModel table;
    final int row;
    final int column;
    final ClientAudiologyStatusDialog panel;

    CellValueSetMaskedListener(
            ClientAudiologyStatusDialog paramClientAudiologyStatusDialog,
            TonePointTableModel paramTonePointTableModel, int row, int column) {
        panel = paramClientAudiologyStatusDialog;
        table = paramTonePointTableModel;
        this.row = row;
        this.column = column;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        // The sibling listeners set statuses 0, 1, 2, 4 and 5 in the same way.
        table.setStatus(3, row, column);
    }
}
