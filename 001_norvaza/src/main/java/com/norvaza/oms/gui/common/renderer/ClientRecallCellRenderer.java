/*
 * Renders a client recall as "surname, given name", adding the client id in brackets when global
 * input field 4 has required status 2. A quick-add client gets the quick-add icon; otherwise, when
 * the constructor enables it, a client with a next appointment gets the scheduling icon and a
 * tooltip giving that date. The icons load once per class, and the date pattern is read from the
 * GUI labels at construction.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientRecallInformation;

import java.text.SimpleDateFormat;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class ClientRecallCellRenderer extends DefaultTableCellRenderer
{
    protected static ImageIcon schedulingIcon = OMSUtil.loadIcon("SCHEDULING_ICON");
    protected static ImageIcon quickAddIcon = OMSUtil.loadIcon("QUICKADD_ICON");
    protected boolean showNextAppointment;
    protected SimpleDateFormat dateFormat;

    public ClientRecallCellRenderer(boolean showNextAppointment)
    {
        this.showNextAppointment = showNextAppointment;
        this.dateFormat = new SimpleDateFormat(OMSUtil.getGuiLabels().getString("CLIENT_JOURNAL_DATE_FORMAT_WITH_TIME_ZONE"));
    }

    @Override
    protected void setValue(Object o)
    {
        // Text, icon and tooltip are reset on every call because one component paints every cell,
        // so without this the icon or tooltip of an earlier row would carry over.
        String value = "";
        this.setIcon(null);
        setToolTipText(null);

        if (o != null)
        {
            final ClientRecallInformation cri = (ClientRecallInformation) o;

            value = cri.getSurname() + ", " + cri.getGivenName();

            // append the client id depending on the required status of input field 4
            if (OMSUtil.getGlobalSettings().getInputField(4L).getRequiredStatus() == 2L)
            {
                value += " (" + cri.getClientID().getId() + ")";
            }

            // The quick-add check comes first, so a quick-add client never shows the scheduling
            // icon or the appointment tooltip, even when it has a next appointment.
            if (cri.isClientQuickAdd())
            {
                this.setIcon(quickAddIcon);
            }
            else if (this.showNextAppointment && (cri.getNextAppointmentDate() != null))
            {
                this.setIcon(schedulingIcon);
                setToolTipText("<html>" + dateFormat.format(cri.getNextAppointmentDate()) + "</html>");
            }
        }

        setText(value);
    }
}
