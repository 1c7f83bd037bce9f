package com.norvaza.oms.gui.common.renderer;

import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows an amount right-aligned in the local currency format. A non-numeric value is shown as
 * its text and an empty cell stays blank.
 */
public class PriceCellRenderer extends DefaultTableCellRenderer {

    protected ResourceBundle labels;
    protected NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

    public PriceCellRenderer(ResourceBundle labels) {
        this.labels = labels;
        setHorizontalAlignment(JLabel.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof Number) {
            setText(currencyFormat.format(((Number) value).doubleValue()));
        } else {
            setText(value == null ? "" : value.toString());
        }
    }
}
