/*
 * Starts cell editing in column 0 or 2 when the mouse is pressed over it, covering presses that
 * follow no hover; other columns fall through to the table's own selection handling.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class  PressEditListener extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent e) {
        if (dialog.table.columnAtPoint(e.getPoint()) == 0) {
            dialog.table.editCellAt(dialog.table.rowAtPoint(e.getPoint()), 0);
        }
        else if (dialog.table.columnAtPoint(e.getPoint()) == 2) {
            dialog.table.editCellAt(dialog.table.rowAtPoint(e.getPoint()), 2);
        }
    } 
    final TemplateTranslationsDialog dialog;
    
    PressEditListener( TemplateTranslationsDialog dialog ) {
        this.dialog = dialog;
    }
}
