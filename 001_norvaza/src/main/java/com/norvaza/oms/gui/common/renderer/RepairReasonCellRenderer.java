/*
 * Shows a repair reason's description by looking up an Integer id in the global settings; any
 * other value, null included, leaves the text unchanged.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;

import javax.swing.table.DefaultTableCellRenderer;

public class RepairReasonCellRenderer extends DefaultTableCellRenderer
{

    @Override
    protected void setValue(final Object o)
    {
        if ((o != null) && o instanceof Integer)
        {
            setText(OMSUtil.getGlobalSettings().getRepairReasonById((Integer) o).getDescription());
        }
    }


}
