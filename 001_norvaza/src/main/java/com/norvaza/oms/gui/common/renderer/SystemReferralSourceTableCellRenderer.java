package com.norvaza.oms.gui.common.renderer;

import com.norvaza.common.GenericListItem;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a system referral source by its description; the full text is also the tooltip.
 */
public class SystemReferralSourceTableCellRenderer extends DefaultTableCellRenderer {

    @Override
    protected void setValue(Object value) {
        String text = value instanceof GenericListItem ? ((GenericListItem) value).getDescription() : (value == null ? "" : value.toString());
        setText(text);
        setToolTipText(text == null || text.isEmpty() ? null : text);
    }
}
