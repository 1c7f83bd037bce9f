/*
 * Renders an aid order as state text combined with its repair reason. It shows a scheduling icon
 * when the appointment map has an entry keyed by the entity category of the client ID.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.order.AidOrderInformation;

import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class AidOrderStateRenderer extends DefaultTableCellRenderer
{
    protected static ImageIcon appointmentBookedIcon = OMSUtil.loadIcon("SCHEDULING_ICON");
    protected Map nextAppointmentMap;
    protected ResourceBundle guiLabels;

    public AidOrderStateRenderer(ResourceBundle labels, Map appointmentMap)
    {
        this.guiLabels = labels;
        this.nextAppointmentMap = appointmentMap;
    }
    
    protected void setValue(Object value)
    {
        String cellText = "";
        // Reset first because one renderer component draws every cell; a null value ends with
        // empty text and no icon.
        setIcon(null);
        
        if (value != null)
        {
            AidOrderInformation aidOrderInfo = (AidOrderInformation)value;
            ClientAid clientAid = aidOrderInfo.getClientAid();
            
            cellText = OMSUtil.generateAidStateWithRepairReason(clientAid.getState(), clientAid.getRepairReason());
            
            // Only presence matters: any non-null value under that key shows the icon. The map is
            // the caller's own instance, so later changes to it affect rendering.
            Object eventInfo = nextAppointmentMap.get(aidOrderInfo.getClientID().getEntityCategory());
            
            if (eventInfo != null)
            {
                setIcon(appointmentBookedIcon);
            }
        }
        
        setText(cellText);
    }
}
