package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;

import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows whether a row led to a sale as Yes or No. An empty cell stays blank.
 */
public class HasSaleRenderer extends DefaultTableCellRenderer {

    protected ResourceBundle labels = OMSUtil.getGuiLabels();

    public HasSaleRenderer() {
        setHorizontalAlignment(JLabel.CENTER);
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof Boolean) {
            setText(labels.getString(((Boolean) value).booleanValue() ? "YES_LABEL" : "NO_LABEL"));
        } else {
            setText(value == null ? "" : value.toString());
        }
    }
}
