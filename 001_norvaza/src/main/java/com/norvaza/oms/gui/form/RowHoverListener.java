/*
 * Mouse adapter that reacts to motion only, editing the forms cell of the row under the pointer.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Enables editing of a row upon hover.
 */
class RowHoverListener extends MouseAdapter {
    final FormsRequestPanel panel;
    
    RowHoverListener(FormsRequestPanel panel) {
        this.panel = panel;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseMoved(MouseEvent ev) {
        // Off any row rowAtPoint gives -1, and editCellAt then returns false without editing.
        panel.formsTable.editCellAt(panel.formsTable.rowAtPoint(ev.getPoint()), FormsRequestTableModel.COLUMN_FORMS);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseExited(MouseEvent arg0) { }
}
