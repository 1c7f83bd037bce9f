/*
 * Draws a table cell as a check box whose tick, text and tooltip come from a Map value, returning
 * this one component for every cell.
 */
package com.norvaza.oms.gui.common;

import java.awt.Component;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer
{

    public CheckBoxCellRenderer()
    {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The value must be a Map holding a String under text and a Boolean under selected; an
        // empty or null text clears the tooltip.
        if (value != null) {
            Map jcbMap = (Map) value;
            String s = (String)jcbMap.get("text");
            setSelected((Boolean)jcbMap.get("selected"));
            setText(s);
            setFont(GuiConstants.plainFont);
            if (s != null && !s.isEmpty()) {
                setToolTipText(s);
            } else {
                setToolTipText(null);
            }
        }
        return this;
    }
}
