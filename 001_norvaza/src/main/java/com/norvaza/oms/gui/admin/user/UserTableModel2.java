/*
 * Five-column table model of branch users. fetchItems pulls users from the client's global
 * settings and hides those whose role ids include 5 unless the current user's role ids do too.
 * refresh then drops inactive users when hideInactive is set, sorts the rest into itemArray and
 * notifies the table. onItemsLoaded stores cloned users in the model's settings before refreshing.
 * getValueAt returns whole User objects for the name and settings columns and builds a
 * comma-separated role list for the role column.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * Provides a table model for displaying/editing user information.
 */
public class UserTableModel2 extends AbstractItemTableModel {

    /**
     * Constant indicating the name column.
     */
    public final static int COLUMN_NAME = 0;

    /**
     * Constant indicating the role column.
     */
    public final static int COLUMN_ROLE = 1;

    /**
     * Constant indicating the job title column.
     */
    public final static int COLUMN_JOB_TITLE = 2;

    /**
     * Constant indicating the qualifications column.
     */
    public final static int COLUMN_QUALIFICATIONS = 3;

    /**
     * Constant indicating the settings column.
     */
    public final static int COLUMN_SETTINGS = 4;

    /**
     * The user table's column widths.
     */
    protected static int[] columnWidths = { 150, 150, 150, 75, 325 };

    /**
     * Creates an empty user table.
     *
     * @param bundle
     *          The resource bundle used for looking up column names.
     */
    public UserTableModel2(ResourceBundle bundle, PropertyChangeListener changeListener) {
        super(bundle);
        // Kept for the owner to read back through getChangeListener or replace with
        // setChangeListener.
        this.changeListener = changeListener;
    }

    /** @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#initColumns(java.util.ResourceBundle) */
    @Override
    protected void initColumns(ResourceBundle bundle) {
        columnNames = new Vector();
        columnNames.add(bundle.getString("USER_NAME_COLUMN_LABEL"));
        columnNames.add(bundle.getString("USER_ROLE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("USER_JOB_TITLE_COLUMN_LABEL"));
        columnNames.add(bundle.getString("USER_QUALIFICATIONS_COLUMN_LABEL"));
        columnNames.add(bundle.getString("SETTINGS_COLUMN_LABEL"));
        // Column order here must match the COLUMN_* constants and the columnWidths entries,
        // because getValueAt and getCellDataType switch on those indexes.
        setDataVector(null, columnNames.toArray());
    }

    /** @see javax.swing.table.TableModel#getValueAt(int, int) */
    @Override
    public Object getValueAt(int rowIndex, int colIndex) {
        Object value = null;
        // A null itemArray, before the first refresh, makes every cell null; columns outside 0 to
        // 4 also yield null.
        if (itemArray != null) {
            User user = (User) itemArray[rowIndex];
            switch (colIndex) {
            case COLUMN_NAME:
                value = user;
                break;
            case COLUMN_ROLE:
                List roles = new ArrayList();
                for (Iterator i = user.getRoles().iterator(); i.hasNext();) {
                    // Each role is looked up again by id in settings, so the names shown come from
                    // the current settings rather than from the Role objects attached to the user.
                    roles.add(settings.getRole(((Role) i.next()).getRoleId()));
                }
                // Roles are sorted by their natural ordering and then joined with a comma and a
                // space. Roles ordered A then B give "A, B", a single role gives its bare name,
                // and a user with no roles gives null.
                Collections.sort(roles);
                for (Iterator i = roles.iterator(); i.hasNext();) {
                    Role role = (Role) i.next();
                    if (value == null) {
                        value = role.getName();
                    } else {
                        value = ((String) value) + ", " + role.getName();
                    }
                }
                break;
            case COLUMN_JOB_TITLE:
                value = user.getJobTitle();
                break;
            case COLUMN_QUALIFICATIONS:
                value = user.getQualifications();
                break;
            case COLUMN_SETTINGS:
                value = user;
                break;
            }
        }
        return value;
    }

    /** Returns the renderer data type flags for the supplied cell. */
    @Override
    public int getCellDataType(int row, int col) {
        // Only the name and settings columns get a renderer code; every other column returns 0.
        int dataType = 0;
        switch (col) {
        case COLUMN_NAME:
            dataType = 1046;
            break;
        case COLUMN_SETTINGS:
            // UserCalendarCellRenderer
            dataType = 1088;
            break;
        }
        return dataType;
    }

    /** @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#getColumnWidths() */
    @Override
    public int[] getColumnWidths() {
        return columnWidths;
    }

    /**
     * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#fetchItems()
     */
    @Override
    public Collection fetchItems() {
        Collection users = OMSClient.getGlobalSettings().getBranchUsers();
        Set visibleUsers = new HashSet();
        // Computed once per fetch from the logged-in user. contains(5) tests for the boxed Integer
        // 5, so getRoleIds must hold Integer values for the match to succeed.
        boolean superuser = OMSClient.getCurrentUser().getRoleIds().contains(5);
        for (Iterator i = users.iterator(); i.hasNext();) {
            User user = (User) i.next();
            // With the current user's roles {1, 2}, a user with roles {5} is skipped and one with
            // {2, 3} is kept; if the current user holds 5, both are kept.
            if (user.getRoleIds().contains(5) && !superuser) {
                continue;
            }
            visibleUsers.add(user);
        }
        // The HashSet drops users equal under User.equals, and the returned list has no defined
        // order until refresh sorts it.
        return new ArrayList(visibleUsers);
    }

    /**
     * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#onItemsLoaded(java.util.Collection)
     */
    @Override
    public void onItemsLoaded(Collection items) {
        Set clonedItems = new HashSet();
        for (Iterator i = items.iterator(); i.hasNext();) {
            User object = (User) i.next();
            try {
                // A user whose cloneUser throws CloneNotSupportedException is left out of the
                // stored set without any message.
                clonedItems.add(object.cloneUser());
            } catch (CloneNotSupportedException e) {}
        }
        // refresh rereads users through fetchItems from the client's global settings, not directly
        // from this settings field.
        settings.setBranchUsers(clonedItems);
        refresh();
    }

    /** @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#refresh() */
    @Override
    public void refresh() {
        Collection values = fetchItems();
        itemSet.clear();
        if (values != null) {
            for (Iterator i = values.iterator(); i.hasNext();) {
                User user = (User) i.next();
                if (user.isActive() || !hideInactive) {
                    itemSet.add(user);
                }
            }
        }
        itemArray = itemSet.toArray();
        // Arrays.sort needs User to be Comparable, so row order follows User's natural ordering.
        Arrays.sort(itemArray);
        fireTableDataChanged();
    }

    /**
     * Returns <CODE>true</CODE> if the supplied row's column data is editable, <CODE>false</CODE>
     * otherwise.
     *
     * @param row
     *          The row to be queried.
     * @param col
     *          The column to be queried.
     * @return
     *          <CODE>true</CODE> if the supplied row's column data is editable, <CODE>false</CODE>
     *          otherwise.
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        boolean canEdit = false;
        switch (col) {
        case COLUMN_NAME: // user name
            // Name cells are the only editable ones, which lets UserListMouseAdapter's editCellAt
            // on column 0 start an editor.
            canEdit = true;
            break;
        }
        return canEdit;
    }

    /** @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int) */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

    public void setChangeListener(PropertyChangeListener changeListener)
    {
        this.changeListener = changeListener;
    }

    public PropertyChangeListener getChangeListener()
    {
        return changeListener;
    }

    private Vector columnNames;

	protected PropertyChangeListener changeListener;
}
