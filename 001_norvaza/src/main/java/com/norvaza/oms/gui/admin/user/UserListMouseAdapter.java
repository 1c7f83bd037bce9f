/*
 * On both mouse press and mouse release over the user table, starts editing column 0 of the row
 * under the pointer; UserTableModel2 allows editing only in that name column. A point below the
 * last row makes rowAtPoint return -1, and JTable.editCellAt starts no editor for it.
 */
package com.norvaza.oms.gui.admin.user;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

class UserListMouseAdapter extends MouseAdapter
{

    UserListMouseAdapter(UserListPanel userlistpanel)
    {
        super();
        panel = userlistpanel;
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        JTable table = panel.table;
        int i = panel.table.rowAtPoint(e.getPoint());
        UserTableModel2 model = panel.tableModel;
        int j = 0;
        table.editCellAt(i, j);
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        JTable table = panel.table;
        int i = panel.table.rowAtPoint(e.getPoint());
        UserTableModel2 model = panel.tableModel;
        int j = 0;
        table.editCellAt(i, j);
    }

    final UserListPanel panel;
}
