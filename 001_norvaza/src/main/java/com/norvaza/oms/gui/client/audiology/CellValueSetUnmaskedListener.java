/*
 * Sets one tone point cell, chosen at construction, back to status 0 when its action fires. Only
 * the status changes, and the cell value stays.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Editable tonepoint table listener
 *
 */
class CellValueSetUnmaskedListener implements ActionListener {
    final TonePointTableModel table;
    final int row;
    final int column;
    final ClientAudiologyStatusDialog panel;

    CellValueSetUnmaskedListener(
            ClientAudiologyStatusDialog paramClientAudiologyStatusDialog,
            TonePointTableModel paramTonePointTableModel, int row, int column) {
        panel = paramClientAudiologyStatusDialog;
        table = paramTonePointTableModel;
        this.row = row;
        this.column = column;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        // Status 0 is the lowest of the codes 0 to 5 that the sibling listeners write.
        table.setStatus(0, row, column);
    }
}
