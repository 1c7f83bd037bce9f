package com.norvaza.oms.gui.common.renderer;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Only the horizontal alignment differs from the default renderer.
 */
public class RightAlignedCellRenderer extends DefaultTableCellRenderer
{
    public RightAlignedCellRenderer()
    {
        // use SwingConstants class to access the values
        setHorizontalAlignment( SwingConstants.RIGHT );
    }
}
