package com.norvaza.oms.gui.common.renderer;

import com.norvaza.common.GenericListItem;

import java.awt.Color;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the trip an inventory item is held on, by the trip's description, on the row colour.
 */
public class InventoryTripRenderer extends DefaultTableCellRenderer {

    protected Color background;

    public InventoryTripRenderer(Color background) {
        this.background = background;
    }

    @Override
    protected void setValue(Object value) {
        setBackground(background);
        setText(value instanceof GenericListItem ? ((GenericListItem) value).getDescription() : (value == null ? "" : value.toString()));
    }
}
