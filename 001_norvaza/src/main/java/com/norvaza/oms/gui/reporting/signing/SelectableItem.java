/*
 * Wraps any object with a selection flag that starts false; its display text is the object's
 * toString, so a null item fails there.
 */
package com.norvaza.oms.gui.reporting.signing;

/**
 * Item that can be selected for signing
 *
 */
class SelectableItem {

    private boolean selected = false;
    private Object item;

    public SelectableItem(Object item) {
        this.item = item;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getDisplayText() {
        return item.toString();
    }

    public Object getItem() {
        return this.item;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }
}
