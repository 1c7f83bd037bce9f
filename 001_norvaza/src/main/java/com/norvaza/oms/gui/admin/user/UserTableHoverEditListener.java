/*
 * Mouse listener for a UserListPanel's table that puts the cell under the pointer into edit mode
 * whenever the mouse moves over the first column.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class UserTableHoverEditListener extends MouseAdapter {
    final UserListPanel panel;
    UserTableHoverEditListener(UserListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseMoved(MouseEvent evt) {
        // columnAtPoint gives -1 off the columns, so only column 0 triggers editing.
        int col = panel.table.columnAtPoint(evt.getPoint());
        // start editing the first column's cell under the pointer
        if(col == 0) {
            // Below the last row rowAtPoint gives -1, and editCellAt then returns false without
            // editing.
            panel.table.editCellAt(panel.table.rowAtPoint(evt.getPoint()),
                    0);
        }
    }

    @Override
    public void mouseExited(MouseEvent evt) {
    }
}
