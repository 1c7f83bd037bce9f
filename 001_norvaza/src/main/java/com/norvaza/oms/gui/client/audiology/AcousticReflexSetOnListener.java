/*
 * Writes 1 into one cell of a typed table model when an action fires, with the row and column
 * fixed at construction.
 */
package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.gui.common.TypedTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Acoustic reflex 'on' listener
 *
 */
class AcousticReflexSetOnListener implements ActionListener {
    final TypedTableModel model;
    final int row;
    final int column;
    final AcousticReflexPanel panel;

    AcousticReflexSetOnListener(AcousticReflexPanel panel,
            TypedTableModel model, int row, int column) {
        this.panel = panel;
        this.model = model;
        this.row = row;
        this.column = column;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        // The value is passed as an autoboxed Integer, and the model's setValueAt decides how it
        // is stored.
        this.model.setValueAt(1, row, column);
    }
}
