package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows an Integer id, with 0 displayed as the "Other" label.
 */
public class ZeroAsOtherCellRenderer extends DefaultTableCellRenderer
{
    @Override
    protected void setValue(final Object o)
    {
        // Null clears the text. Any non-null value must be an Integer.
        if (o != null)
        {
            setText((Integer) o == 0 ? OMSUtil.getGuiLabels().getString("OTHER_LABEL") : o.toString());
        }
        else
        {
            setText("");
        }
    }
}
