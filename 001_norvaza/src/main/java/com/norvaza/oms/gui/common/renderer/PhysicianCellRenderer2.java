/*
 * Renders a client's physician link as the physician's description. It adds an escaped notes
 * tooltip, and an inactive icon when the link is inactive. The physician is looked up in the
 * global settings by id on every call.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientPhysicianInformation;
import com.norvaza.oms.common.client.Physician;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class PhysicianCellRenderer2 extends DefaultTableCellRenderer
{
    protected Color highlightColor;

    protected static ImageIcon inactivePhysicianIcon = OMSUtil.loadIcon("INACTIVE_PHYSICIAN_ICON");

    public PhysicianCellRenderer2(Color highlightColor)
    {
        if(highlightColor != null) this.highlightColor = highlightColor;
    }

    @Override
    protected void setValue(Object value)
    {
        //Initialize background color
        setBackground(null);

        //Clear state left over from the previously rendered cell
        setIcon(null);
        setToolTipText(null);

        String physicianDesc = "";

        if (value != null)
        {
            // Get ClientPhysicianInformation, then obtain the Physician object
            ClientPhysicianInformation info = (ClientPhysicianInformation)value;

            // An id that doesn't resolve leaves the cell blank, with no tooltip or icon.
            Physician physician = OMSUtil.getGlobalSettings().getPhysician(info.getPhysicianId());

            if(physician != null)
            {
                physicianDesc = physician.getDescription();

                //Assign note tool tip
                if(physician.getNotes() != null && !physician.getNotes().trim().isEmpty())
                {
                    // Ampersands are escaped first so the &lt; and &gt; added after are not
                    // escaped again. Each CR or LF becomes its own <br>, so "a\r\nb" gets two
                    // breaks.
                    setToolTipText("<html>" + physician.getNotes().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replaceAll("[\r\n]", "<br>") + "</html>");
                }

                // The inactive flag is read from the client's link, not from the physician record.
                if(!info.isActive())
                {
                    setIcon(inactivePhysicianIcon);
                }

            }

        }

        setText(physicianDesc);
    }
}
