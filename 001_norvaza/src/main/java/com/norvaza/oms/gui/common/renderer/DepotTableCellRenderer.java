package com.norvaza.oms.gui.common.renderer;

import com.norvaza.common.GenericListItem;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a depot (or any list item) by its description.
 */
public class DepotTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        // the repair type columns of a repair order hold the repair type's id
        if (value instanceof Long && com.norvaza.oms.gui.OMSClient.getGlobalSettings().getRepairType((Long) value) != null) {
            value = com.norvaza.oms.gui.OMSClient.getGlobalSettings().getRepairType((Long) value);
        }
        setText(value instanceof GenericListItem ? ((GenericListItem) value).getDescription() : (value == null ? "" : value.toString()));
    }
}
