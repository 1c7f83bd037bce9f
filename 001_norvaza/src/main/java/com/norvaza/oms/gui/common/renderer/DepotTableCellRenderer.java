package com.norvaza.oms.gui.common.renderer;

import com.norvaza.common.GenericListItem;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a depot (or any list item) by its description.
 */
public class DepotTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        setText(value instanceof GenericListItem ? ((GenericListItem) value).getDescription() : (value == null ? "" : value.toString()));
    }
}
