/*
 * Shows the names of a SchedulingEventType's resource types as one comma-separated string in a
 * table cell. A null value shows an empty cell.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingResourceType;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for event type panels (active)
 */
public class EventTypeResourcesNameRenderer extends DefaultTableCellRenderer
{
    protected static ImageIcon warningIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
    protected static ResourceBundle guiLabels = OMSUtil.getGuiLabels();

    protected Color             validColor;

    public EventTypeResourcesNameRenderer(Color backgroundColor) {
        super();

        if (backgroundColor != null) {
            validColor = backgroundColor;
        }

    }

    /**
     * @see javax.swing.table.DefaultTableCellRenderer#setValue(java.lang.Object)
     */
    @Override
    protected void setValue(Object value)

    {            
        String cellText = "";

        // Casting null succeeds, so the null check below still guards the loop.
        SchedulingEventType item = (SchedulingEventType) value;
        
        if (value != null) {
            for(SchedulingResourceType srt : item.getEventTypeResourceTypes()) {
                // The first name is taken as it is, and each later one is appended after ", ". For
                // example, names A, B and C give "A, B, C", and an empty list gives "".
                if(cellText.equals("")) {
                    cellText = srt.getResourceTypeName();
                } else {
                    cellText = cellText + ", " + srt.getResourceTypeName();
                }
            } 
        }
        
        setText(cellText);
        
    }
}
