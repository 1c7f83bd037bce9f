package com.norvaza.oms.gui.form;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows a popup menu when the mouse is pressed or released, and edits the
 * forms cell of the pressed row.
 */
class RowClickListener extends MouseAdapter {
    final FormsRequestPanel panel;
    
    RowClickListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mousePressed(MouseEvent evt) {
        panel.showPopupMenu(evt);
        // The edit runs after the popup call and only on press. A press off the rows gives -1, and
        // no editor starts.
        panel.formsTable.editCellAt(panel.formsTable.rowAtPoint(evt.getPoint()), FormsRequestTableModel.COLUMN_FORMS);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseReleased(MouseEvent evt) {
        panel.showPopupMenu(evt);
    }
}
