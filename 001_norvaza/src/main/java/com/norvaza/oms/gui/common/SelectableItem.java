/*
 * Wraps any value with selected and enabled flags so it can be shown in checkbox lists and moved
 * by drag and drop as a Transferable. Display text, ordering, equality and hash all come from the
 * wrapped value alone.
 */
package com.norvaza.oms.gui.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Objects;

public class SelectableItem<T> implements Transferable, Comparable {
    private boolean selected = false;
    private boolean enabled = true;

    private T value;

    public SelectableItem(T itemValue) {
        this.value = itemValue;
    }

    public boolean getSelected() { return selected; }

    public String getDisplayText() {
        return value.toString();
    }

    public T getValue() {
        return value;
    }

    public void setSelected(boolean checked) {
        selected = checked;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    @Override
    public int compareTo(Object item) {
        // Comparison is case-insensitive on the display text, so "apple" sorts before "Banana".
        return value.toString().toLowerCase().compareTo(((SelectableItem) item).getDisplayText().toLowerCase());
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        // A new DataFlavor is built on each call, but flavors compare by MIME type, so separately
        // built instances still match in the checks below.
        return new DataFlavor[] { new DataFlavor(SelectableItem.class, SelectableItem.class.getSimpleName()) };
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return flavor.equals(new DataFlavor(SelectableItem.class, SelectableItem.class.getSimpleName()));
    }

    @Override
    public Object getTransferData(DataFlavor flavor) {
        if(flavor.equals(new DataFlavor(SelectableItem.class, SelectableItem.class.getSimpleName()))) {
            // Returns this same instance, so the drop side receives the very object that was
            // dragged.
            return this;
        } else {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && obj instanceof SelectableItem) {
            // The selected and enabled flags are ignored, so two wrappers of equal values are
            // equal. hashCode also uses only the value to stay consistent with this.
            result = ((SelectableItem) obj).getValue().equals(value);
        }

        return result;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 53 * hash + Objects.hashCode(this.value);
        return hash;
    }
}
