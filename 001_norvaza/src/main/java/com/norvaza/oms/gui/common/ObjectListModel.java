/*
 * Declares an abstract table model whose rows are backed by objects that callers can read,
 * replace, append and locate.
 */
package com.norvaza.oms.gui.common;

import java.util.List;

public abstract class ObjectListModel extends TypedTableModel {
    public abstract void setItem(Integer row, Object item);

    public abstract void addItem(Object item);

    public abstract int indexOf(Object item);

    public abstract Object getItem(int row);

    public abstract List getItems();
}
