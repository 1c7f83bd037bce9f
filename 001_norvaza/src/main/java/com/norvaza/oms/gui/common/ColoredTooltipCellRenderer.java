package com.norvaza.oms.gui.common;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer class for producing colored tool-tip table cells.
 */
public class ColoredTooltipCellRenderer extends DefaultTableCellRenderer {
    protected Color background;


    /**
     * Creating any instance changes the shared ToolTipManager, so every tooltip in the application
     * then appears with no delay.
     */
    public ColoredTooltipCellRenderer(Color background) {
        // Set the tool-tip manager to show tooltips immediately when hovered over.
        ToolTipManager.sharedInstance().setInitialDelay(0);
        if (background != null) {
            this.background = background;
        }
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setBackground(background);
        // Null, non-String or empty values skip this block; their text and tooltip are reset
        // below, but the font is not.
        if (value != null && value instanceof String && !((String) value).isEmpty()) {
            String text = (String) value;
            setFont(GuiConstants.plainFont);
            setText(text);

            StringBuilder tooltip = new StringBuilder();
            tooltip.append("<html><table>");
            // Each ", "-separated entry becomes its own tooltip row, so "A, B" gives two rows.
            // Entries go into the HTML unescaped.
            for (String temp : text.split(", ")) {
                tooltip.append("<tr style=\"height:10px;\"><td>").append(temp).append("</td></tr>");
            }
            tooltip.append("</table></html>");
            setToolTipText(tooltip.toString());
        } else {
            setText(value == null ? "" : value.toString());
            setToolTipText(null);
        }
        return this;
    }
}
