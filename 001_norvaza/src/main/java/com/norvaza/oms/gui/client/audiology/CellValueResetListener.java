/*
 * Action handler for one tone point cell chosen at construction. The reset goes through the table
 * model only, and the dialog reference plays no part.
 */
package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the cell value and status to 1009; on certain rows the status is then cleared
 *
 */
class CellValueResetListener implements ActionListener {
    final TonePointTableModel table;
    final int row;
    final int column;
    final ClientAudiologyStatusDialog panel;

    CellValueResetListener(
            ClientAudiologyStatusDialog paramClientAudiologyStatusDialog,
            TonePointTableModel paramTonePointTableModel, int row, int column) {
        panel = paramClientAudiologyStatusDialog;
        table = paramTonePointTableModel;
        this.row = row;
        this.column = column;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        table.setValueAt(1009, row, column);
        table.setStatus(1009, row, column);
        // The rows whose status is cleared depend on the format: rows 1, 3 and 5 in the standard
        // layout, and rows 2, 5 and 8 in the extended one. For example, row 5 is cleared in both,
        // and row 3 only in the standard one.
        if (!OMSClient.isExtendedAudiogramFormat() && ((row == 3) || (row == 5) || (row == 1)) || OMSClient.isExtendedAudiogramFormat() && ((row == 5) || (row == 8) || (row == 2)) ) {
            table.clearStatus(row, column);
        }
    }
}
