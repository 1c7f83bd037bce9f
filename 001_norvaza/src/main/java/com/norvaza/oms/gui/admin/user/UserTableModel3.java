/*
 * Read-only table model showing each user's last and first name in two columns, with localized
 * headers taken from the resource bundle. setUsers stores the list, copies it into an array and
 * fires a data-changed event; rows are read from that array, so later changes to the list show
 * only after another setUsers or refreshRows.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class UserTableModel3 extends TypedTableModel {

    public static final int LAST_NAME_COLUMN = 0;
    public static final int FIRST_NAME_COLUMN = 1;

    /**
     * One entry per column, in column order.
     */
    protected static int[] columnWidths = {200, 200};

    private Vector columnNames = new Vector();
    private Collection users;
    private Object[] userRows;

    public UserTableModel3(ResourceBundle resources) {
        super();

        // populate column names container
        columnNames.add(resources.getString("USER_LAST_NAME_COLUMN_LABEL"));
        columnNames.add(resources.getString("USER_FIRST_NAME_COLUMN_LABEL"));

        setDataVector((Object[][]) null, columnNames.toArray());
    }

    public int getRowCount() {
        // Zero rows until a non-null user list has been set.
        return (users != null ? userRows.length : 0);
    }

    protected void refreshRows() {
        if (users != null) {
            // The array is a snapshot, which is why getValueAt indexes it rather than the
            // collection.
            userRows = users.toArray();
        }

        fireTableDataChanged();
    }

    public void setUsers(List<User> users) {
        this.users = users;
        refreshRows();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        String result = null;
        if (users != null) {
            // rowIndex must be below getRowCount; the table only asks for rows in that range.
            User user = (User) userRows[rowIndex];
            // Any column other than 0 or 1 yields null.
            switch (columnIndex) {
                case LAST_NAME_COLUMN:
                    result = user.getLastname();
                    break;

                case FIRST_NAME_COLUMN:
                    result = user.getFirstname();
                    break;
            }
        }

        return result;
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public int getCellDataType(int row, int column) {
        return 0;
    }

    public int[] getColumnWidths() {
        return columnWidths;
    }

    public Class getColumnClass(int columnIndex) {
        return Object.class;
    }
}
