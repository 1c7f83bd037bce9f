/*
 * Single-column table model of roles, backed by the settings roles inherited from
 * AbstractItemTableModel. onItemsLoaded stores a fresh set of Role objects in settings and calls
 * refresh. refresh reads them back through fetchItems, filters them into itemSet, copies that into
 * a sorted itemArray and notifies the table. getValueAt returns the Role itself, so the cell
 * renderer chosen by getCellDataType formats it.
 */
package com.norvaza.oms.gui.admin.user;

import com.norvaza.oms.common.user.Role;
import com.norvaza.oms.gui.admin.common.AbstractItemTableModel;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * Provides a table model for displaying/editing role information.
 */
public class RoleTableModel extends AbstractItemTableModel {

    /**
     * Constant indicating the name column.
     */
    public final static int COLUMN_NAME = 0;

    /**
     * The role table's column widths.
     */
    protected static int[] columnWidths = { 350 };

    /**
     * Creates an empty role table.
     *
     * @param bundle
     *          The resource bundle used for looking up column names.
     */
    public RoleTableModel(ResourceBundle bundle) {
        super(bundle);
    }
    /** @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#initColumns(java.util.ResourceBundle) */
    @Override
    protected void initColumns(ResourceBundle bundle) {
        // Registers the single name header with no row data; rows come only from itemArray through
        // getValueAt.
        columnNames = new Vector();
        columnNames.add(bundle.getString("ROLE_NAME_COLUMN_LABEL"));
        setDataVector(null, columnNames.toArray());
    }
    /** @see javax.swing.table.TableModel#getValueAt(int, int) */
    @Override
    public Object getValueAt(int rowIndex, int colIndex) {
        Object value = null;
        // Before the first refresh itemArray is null and every cell reads as null; once it is set,
        // a rowIndex outside its length throws ArrayIndexOutOfBoundsException.
        if (itemArray != null) {
            Role role = (Role) itemArray[rowIndex];
            switch (colIndex) {
            case COLUMN_NAME:
                value = role;
                break;
            }
        }
        return value;
    }
    /** Returns the renderer data type flags for the supplied cell. */
    @Override
    public int getCellDataType(int row, int col) {
        return 1092; // RoleCellRenderer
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
        return settings.getRoles();
    }
    /**
     * @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#onItemsLoaded(java.util.Collection)
     */
    @Override
    public void onItemsLoaded(Collection items) {
        // Each loaded role is rebuilt as a new Role from its id, name, active flag, privileges and
        // reports before being stored; roles that HashSet treats as equal collapse to one.
        Set clonedItems = new HashSet();
        for (Iterator i = items.iterator(); i.hasNext();) {
            Role object = (Role) i.next();
            Role clone = new Role(object.getRoleId(), object.getName(), object.isActive(), object.getPrivileges(), object.getReports());
            clonedItems.add(clone);
        }
        settings.setRoles(clonedItems);
        refresh();
    }
    /** @see com.norvaza.oms.gui.admin.common.AbstractItemTableModel#refresh() */
    @Override
    public void refresh() {
        Collection values = fetchItems();
        itemSet.clear();
        if (values != null) {
            for (Iterator i = values.iterator(); i.hasNext();) {
                Role role = (Role) i.next();
                // Inactive roles are kept only when hideInactive is false, and super-user roles
                // are dropped in every case.
                if((role.isActive() || !hideInactive) && !role.isSuperUserRole()) {
                    itemSet.add(role);
                }
            }
        }
        itemArray = itemSet.toArray();
        // Sorting uses Role's natural ordering, so Role must be Comparable or Arrays.sort throws
        // ClassCastException.
        Arrays.sort(itemArray);
        fireTableDataChanged();
    }
    private Vector columnNames;
}
