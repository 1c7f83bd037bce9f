/*
 * Renders every cell of its column as empty text, whatever the value.
 */
package com.norvaza.oms.gui.common.renderer;

import javax.swing.table.DefaultTableCellRenderer;

public class BlankCellRenderer extends DefaultTableCellRenderer
{
    protected void setValue(Object value)
    {
        setText("");
    }
}
