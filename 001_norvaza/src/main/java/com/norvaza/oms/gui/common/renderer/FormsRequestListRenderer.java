/*
 * Renders a forms request, or a bare list of generated forms, as the inherited forms panel and
 * grows or shrinks the table row to fit it.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.gui.common.forms.FormsRequestFormsPanel;

import java.awt.Color;
import java.awt.Component;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class FormsRequestListRenderer extends FormsRequestFormsPanel implements TableCellRenderer {

    private static final int defaultRowHeight = 36;
    
    public FormsRequestListRenderer(ResourceBundle bundle, boolean isLoggedIntoClient, Color background, Color border) {
        super(bundle, isLoggedIntoClient, background, border);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        FormsRequest request = null;
        List genForms = null;

        // Any other value, including null, leaves both request and forms null before addForms is
        // called.
        if (value instanceof FormsRequest) {
            request = (FormsRequest) value;
            genForms = request.getGeneratedFormsRequestForms(false);
        } else if (value instanceof List) {
            genForms = (List) value;
        }

        addForms(request, genForms, isSelected, row, false);

        // Resize the row to fit the rendered forms.
        if (!compact) {
            double componentHeight = getPreferredSize().getHeight();
            // With no forms the row falls back to 36 pixels instead of the panel's height.
            if (genForms == null || genForms.isEmpty()) {
                componentHeight = defaultRowHeight;
            }
            // setRowHeight makes the table lay out and repaint again, so the height is only set
            // when it differs from the current one.
            if (Double.compare(componentHeight, ((Integer) table.getRowHeight(row)).doubleValue()) != 0) {
                table.setRowHeight(row, (int) componentHeight);
            }
        }

        return this;
    }
}
