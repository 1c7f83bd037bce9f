/*
 * A table model contract whose subclasses add, remove, locate and list row items by object and
 * index.
 */
package com.norvaza.oms.gui.common;

import java.util.List;

public abstract class TransferableAbstractOMSTableModel extends TypedTableModel
{
    public abstract void addItem(Integer targetIndex, Object item);

    public abstract void removeItem(Object item);

    public abstract int indexOf(Object item);

    public abstract Object getSelectedItem(int targetIndex);

    public abstract List getItems();
}
