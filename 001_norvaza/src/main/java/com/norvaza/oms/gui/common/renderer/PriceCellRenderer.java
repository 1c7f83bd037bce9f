package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.client.AudiogramShape;

import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The renderer of the audiogram cell type (the type AudiogramEditor edits): a level is shown as its
 * digits, the codes 999 and 1019 as the NR and UNM labels, 1009 blank, a shape by its description.
 * Any other value is shown as its text and an empty cell stays blank.
 */
public class PriceCellRenderer extends DefaultTableCellRenderer {

    protected ResourceBundle labels;

    public PriceCellRenderer(ResourceBundle labels) {
        this.labels = labels;
        setHorizontalAlignment(JLabel.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof Number && ((Number) value).intValue() == 999) {
            setText(labels.getString("AUDIOGRAM_NR_LABEL"));
        } else if (value instanceof Integer && ((Integer) value).intValue() == 1019) {
            setText(labels.getString("AUDIOGRAM_UNM_LABEL"));
        } else if (value instanceof Integer && ((Integer) value).intValue() == 1009) {
            setText("");
        } else if (value instanceof AudiogramShape) {
            setText(((AudiogramShape) value).getDescription());
        } else {
            setText(value == null ? "" : value.toString());
        }
    }
}
