/*
 * Fills a table cell with the names of the resource types linked to an event type, joined by
 * commas; a null value leaves the cell blank.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.scheduling.common.SchedulingEventType;
import com.norvaza.scheduling.common.SchedulingResourceType;

import java.awt.Color;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class EventResourceTypeRenderer extends DefaultTableCellRenderer
{
    protected static ImageIcon inactiveIcon = OMSUtil.loadIcon("GENERIC_LIST_ITEM_INACTIVE_ICON");
    protected static ResourceBundle guiLabels = OMSUtil.getGuiLabels();
    protected Color background;

    public EventResourceTypeRenderer(Color background) {
        if (background != null) {
            this.background = background;
        }
    }
    
    @Override
    protected void setValue(Object value) {
        String resourceTypes = "";
        SchedulingEventType set = (SchedulingEventType)value;
        if (value != null) {
            // The raw cast lets the returned set be read as resource types; names follow the set's
            // own iteration order, so types A then B give "A, B".
            for (SchedulingResourceType srt : (Set<SchedulingResourceType>) (Set) set.getEventTypeResourceTypes()) {
                // The first name starts the text; each later one is appended after a comma and a
                // space.
                if (resourceTypes.equals("")) {
                    resourceTypes = srt.getResourceTypeName();
                } else {
                    resourceTypes = resourceTypes + ", " + srt.getResourceTypeName();
                }
            }
        }
        setText(resourceTypes);
    }
}
