package com.norvaza.oms.gui.common;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the cell's value as plain text in the plain font; markup is not interpreted, and the
 * whole text is the tooltip so long values can be read.
 */
public class PlainTextCellRenderer extends DefaultTableCellRenderer {

    public PlainTextCellRenderer() {
        setFont(GuiConstants.plainFont);
        putClientProperty("html.disable", Boolean.TRUE);
    }

    @Override
    protected void setValue(Object value) {
        String text = value == null ? "" : value.toString();
        setText(text);
        setToolTipText(text.isEmpty() ? null : text);
    }
}
