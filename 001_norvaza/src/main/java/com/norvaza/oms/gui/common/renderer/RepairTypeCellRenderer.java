/*
 * Shows the toString text of a repair type looked up by a Long id in the global settings; null and
 * values that are not Long leave the text unchanged.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;

import javax.swing.table.DefaultTableCellRenderer;

public class RepairTypeCellRenderer extends DefaultTableCellRenderer
{
    protected static GlobalSettings settings = OMSUtil.getGlobalSettings();
    
    public RepairTypeCellRenderer()
    {
    }

    @Override
    protected void setValue(Object o)
    {
        if ( (o != null) && (o instanceof Long) )
        {
            setText(settings.getRepairType((Long) o).toString());
        }
    }
}
