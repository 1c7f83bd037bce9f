/*
 * Action that puts the Integer 5 into one table cell: the model, row and column are fixed when the
 * listener is built, and each action passes 5 to that model's setValueAt for that cell.
 */
package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.gui.common.TypedTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CellValue5Listener implements ActionListener {

    final TypedTableModel typedtablemodel;
    /**
     * Row and column never change, so each instance serves exactly one cell.
     */
    final int cellRow;
    final int cellColumn;
    final AcousticReflexPanel acousticreflexpanel;

    CellValue5Listener(AcousticReflexPanel acousticreflexpanel, TypedTableModel typedtablemodel, int cellRow, int cellColumn) {
        super();
        this.acousticreflexpanel = acousticreflexpanel;
        this.typedtablemodel = typedtablemodel;
        this.cellRow = cellRow;
        this.cellColumn = cellColumn;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        typedtablemodel.setValueAt(5, cellRow, cellColumn);
    }
}
