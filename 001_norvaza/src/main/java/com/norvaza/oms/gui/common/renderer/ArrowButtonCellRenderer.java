/*
 * Draws every cell of its column as a new borderless button showing a right-arrow icon loaded from
 * the classpath, whatever the cell's value, selection or focus.
 */
package com.norvaza.oms.gui.common.renderer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ArrowButtonCellRenderer extends DefaultTableCellRenderer
{
    public ArrowButtonCellRenderer()
    {
    }

    @Override
    public Component getTableCellRendererComponent(javax.swing.JTable table, java.lang.Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        JButton b = new JButton(new ImageIcon(this.getClass().getResource("/right_arrow_16.png")));
        // Without the border the button shows only the icon, with no raised frame around it.
        b.setBorder(null);
        
        return b;
    }
}
