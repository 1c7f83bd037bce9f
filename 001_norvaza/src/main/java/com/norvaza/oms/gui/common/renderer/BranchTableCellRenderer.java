package com.norvaza.oms.gui.common.renderer;

import com.norvaza.common.GenericListItem;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a branch (or any list item) by its description.
 */
public class BranchTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        // the repair reason columns of a repair order hold the repair reason's id
        if (value instanceof Integer && com.norvaza.oms.gui.OMSClient.getGlobalSettings().getRepairReasonById((Integer) value) != null) {
            value = com.norvaza.oms.gui.OMSClient.getGlobalSettings().getRepairReasonById((Integer) value);
        }
        setText(value instanceof GenericListItem ? ((GenericListItem) value).getDescription() : (value == null ? "" : value.toString()));
    }
}
