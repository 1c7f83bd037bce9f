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
        // Null leaves the text as it was. Any non-null value must be an Integer.
        if (o != null)
        {
            setText((Integer) o == 0 ? OMSUtil.getGuiLabels().getString("OTHER_LABEL") : o.toString());
        }
    }
}
