/*
 * Shows a repair's type description from the global settings, and adds the inactive icon when
 * either the repair or its repair type is inactive.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.product.Repair;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class RepairCellRenderer extends DefaultTableCellRenderer
{
    protected static ImageIcon inactiveIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
    protected static GlobalSettings settings = OMSUtil.getGlobalSettings();

    protected Color backgroundColor;

    /**
     * A null colour leaves the field null, and setValue then applies that null as the background.
     */
    public RepairCellRenderer(Color backgroundColor)
    {
        if (backgroundColor != null)
        {
            this.backgroundColor = backgroundColor;
        }
    }

    @Override
    protected void setValue(Object o)
    {
        // Background and icon are reset first because one component paints every cell in turn;
        // without this, an inactive row's icon would carry over.
        this.setBackground(backgroundColor);
        this.setIcon(null);

        String value = "";

        if (o != null)
        {
            final Repair repair = (Repair) o;
            
            value = settings.getRepairType(repair.getRepairTypeId()).getDescription();
            // The repair type is looked up again here; if either active flag is false, the row is
            // marked inactive.
            if( !repair.isActive() || !settings.getRepairType(repair.getRepairTypeId()).isActive() )
            {
                this.setIcon(inactiveIcon);
            }
        }
        
        setText(value);
    }
}
