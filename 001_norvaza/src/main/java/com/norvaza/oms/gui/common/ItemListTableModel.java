/*
 * Table model with one unnamed column whose rows are read straight from a list of SelectableItem
 * objects rather than from the inherited data vector. getRowCount, getValueAt and getItem read
 * that list. setItem and addItem change it and then fire a data-changed event so the table
 * redraws.
 */
package com.norvaza.oms.gui.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class ItemListTableModel extends ObjectListModel {

    private List items;
    private final Vector columnNames;

    public ItemListTableModel(SelectableItem items[]) {
        this.items = Arrays.asList(items);
        columnNames = new Vector();
        columnNames.add("");

        // The inherited data vector only declares the single column header; row data stays in
        // items.
        setDataVector(null, columnNames.toArray());
        notifyDataChanged();
    }

    public ItemListTableModel(List<SelectableItem> items) {
        this.items = items;
        columnNames = new Vector();
        columnNames.add("");

        setDataVector(null, columnNames.toArray());
        notifyDataChanged();
    }

    protected void notifyDataChanged() {
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return items != null ? items.size() : 0;
    }
    
    @Override
    public Object getValueAt(int row, int column) {
        SelectableItem item = null;
        
        // Out-of-range rows return null. The column index is ignored because each row is one item.
        if (items != null && row >= 0 && row < items.size()) {
            item = (SelectableItem) items.get(row);
        }
        
        return item;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public int getCellDataType(int row, int column) {
        return 1123;
    }

    @Override
    public void setItem(Integer index, Object item) {
        if (items == null) {
            items = new ArrayList();
        }

        // A null index appends, while index 2 puts the item in third place and shifts later rows
        // down. A null list is replaced by a new ArrayList first.
        if (index != null) {
            items.add(index, item);
        } else {
            items.add(item);
        }

        notifyDataChanged();
    }
    
    /**
     * Takes the item out: ComponentTransferHandler calls this as the remove step of a row's drag,
     * before setItem puts it in at the drop index.
     */
    @Override
    public void addItem(Object item) {
        if (items != null) {
            // The cast rejects anything that is not a SelectableItem. Removal matches by equals,
            // so the first item wrapping an equal value is taken out.
            items.remove((SelectableItem) item);
            notifyDataChanged();
        }
    }

    @Override
    public int indexOf(Object item) {
        int result = -1;

        if (items != null) {
            // The loop keeps going after a match, so the last equal row wins, and -1 means no
            // match.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).equals(item)) {
                    result= i;
                }

            }
        }

        return result;
    }

    @Override
    public Object getItem(int index) {
        return getValueAt(index, 0);
    }

    @Override
    public List getItems() {
        return items;
    }
}
