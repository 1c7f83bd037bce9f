/*
 * Renders a PDF form field's value in a table cell as one label inside a panel that is reused for
 * every cell, with the full value as a multi-line HTML tooltip.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import net.miginfocom.swing.MigLayout;

import org.faceless.pdf2.FormElement;

public class FormElementRenderer implements TableCellRenderer
{
    protected Color background;
    protected JPanel panel = new JPanel(new MigLayout("insets 5", "[][grow,fill]"));
    
    public FormElementRenderer(Color background) {
        this.background = background;
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The panel is shared between cells, so drop the previous cell's label
        panel.removeAll();
        panel.setToolTipText(null);

        // Set values to display in renderer
        if (value != null) {
            FormElement formElement = (FormElement)value;
            String formElementValue = "";
            if (formElement.getValue() != null) {
                // A value of only whitespace becomes a single newline, which then counts as blank
                // below and gets no tooltip; a null value shows as an empty label.
                formElementValue = formElement.getValue().trim().isEmpty() ? "\n" : formElement.getValue();
            }
            
            // If value isn't blank, add tooltip
            if (!formElementValue.trim().isEmpty()) {
                // Each carriage return and line feed is replaced on its own, so a CR LF pair gives
                // two breaks: a, CR, LF, b becomes a<br /><br />b.
                panel.setToolTipText("<html>" + formElementValue.replaceAll("(\\r|\\n)", "<br />") + "</html>");
            }
            
            JLabel valueLabel = new JLabel();
            valueLabel.setFont(GuiConstants.plainFont);
            valueLabel.setText(formElementValue);
            
            panel.add(valueLabel);
        }
        
        return panel;
    }
}
