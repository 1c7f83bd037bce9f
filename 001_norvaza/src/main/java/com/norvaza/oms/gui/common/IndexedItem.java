package com.norvaza.oms.gui.common;

/**
 * A selectable item that also records which of its owner's contact points it stands for (for
 * example 1 for the e-mail address and 2 for the mobile number of the same person).
 */
public class IndexedItem extends SelectableItem {

    private int index;

    public IndexedItem(Object itemValue) {
        super(itemValue);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
