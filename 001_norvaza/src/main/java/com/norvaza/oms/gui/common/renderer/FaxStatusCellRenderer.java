/*
 * Shows an outbound fax's transmission time through the date renderer it extends, then adds an
 * icon chosen by the fax's transmitted status.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.document.fax.OutboundFax;
import com.norvaza.oms.gui.common.DateCellRenderer2;

import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.ImageIcon;

public class FaxStatusCellRenderer extends DateCellRenderer2
{
    /**
     * The array is indexed by transmitted status: 0 shows the fax icon, 1 shows no icon and 2 the
     * warning icon. A status outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    private static final ImageIcon[] statusIcons =
    {
        OMSUtil.loadIcon("FAX_MENU_ICON"),
        null,
        OMSUtil.loadIcon("WARNING_ICON"),
    };

    public FaxStatusCellRenderer(ResourceBundle labels, GlobalSettings globalSettings, TimeZone dateDisplayTimeZone)
    {
        super(labels, globalSettings, dateDisplayTimeZone);
    }

    @Override
    protected void setValue(Object o)
    {
        // The parent formats the value taken from the transmission time, or null for an empty
        // cell, before the icon is chosen.
        super.setValue(o == null ? null : ((OutboundFax) o).getTransmissionTime().getTime());
        if (o != null)
        {
            final OutboundFax fax = (OutboundFax) o;
            setIcon(statusIcons[fax.getTransmittedStatus()]);
        }
    }
}
