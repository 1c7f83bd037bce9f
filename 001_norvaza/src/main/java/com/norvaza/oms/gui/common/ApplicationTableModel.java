package com.norvaza.oms.gui.common;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the row labels of a RowHeaderTable so they look like table header cells: header
 * colours, font and border, text centred. The label is the cell value.
 */
public class ApplicationTableModel extends DefaultTableCellRenderer
{
    public ApplicationTableModel()
    {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column)
    {
        super.getTableCellRendererComponent(table, value, isSelected, false, row, column);

        // A row header has no selection or focus look of its own; it takes the header's look.
        if (table != null && table.getTableHeader() != null)
        {
            setForeground(table.getTableHeader().getForeground());
            setBackground(table.getTableHeader().getBackground());
            setFont(table.getTableHeader().getFont());
        }
        else
        {
            setForeground(UIManager.getColor("TableHeader.foreground"));
            setBackground(UIManager.getColor("TableHeader.background"));
            setFont(UIManager.getFont("TableHeader.font"));
        }
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));

        return this;
    }
}
