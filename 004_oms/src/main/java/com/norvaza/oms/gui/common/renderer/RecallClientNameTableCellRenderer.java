/*
 * Shows a recall's client as surname and given name, optionally followed by the client id. Adds an
 * icon for quick-add clients or, when enabled, for clients with a booked next appointment.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientRecallInformation;

import java.text.SimpleDateFormat;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class RecallClientNameTableCellRenderer extends DefaultTableCellRenderer {
	protected static ImageIcon appointmentBookedIcon = OMSUtil.loadIcon("SCHEDULING_ICON");
	protected static ImageIcon quickAddIcon = OMSUtil.loadIcon("QUICKADD_ICON");
	protected boolean displayNextAppointmentIcon;
	protected SimpleDateFormat simpleDateFormat;
	
	public RecallClientNameTableCellRenderer(boolean displayNextAppointmentIcon) {
		super();
		this.displayNextAppointmentIcon = displayNextAppointmentIcon;
		// The tooltip date pattern comes from labels and uses the JVM default time zone.
		simpleDateFormat = new SimpleDateFormat(OMSUtil.getGuiLabels().getString("CLIENT_JOURNAL_DATE_FORMAT_WITH_TIME_ZONE"));
	}
	
	@Override
	protected void setValue(Object value) {
		String cellText = "";
		if(value!=null){
			ClientRecallInformation recallInfo = (ClientRecallInformation)value;
			// Surname Doe and given name Jane give "Doe, Jane", or "Doe, Jane (42)" when client id
			// 42 is appended below.
			cellText = recallInfo.getSurname()+", "+recallInfo.getGivenName();

			// Now display the client id as well if it's required.
			if (OMSUtil.getGlobalSettings().getInputField(4L).getRequiredStatus() == 2L) {
				cellText = cellText + " (" + recallInfo.getClientID().getId() + ")";
			}
			
			// Quick-add takes priority, so those clients never get the appointment icon or its
			// tooltip.
			if(recallInfo.isClientQuickAdd()){
				setIcon(quickAddIcon);
			}else if(displayNextAppointmentIcon&&recallInfo.getNextAppointmentDate()!=null){
				setIcon(appointmentBookedIcon);
				setToolTipText("<html>"+simpleDateFormat.format(recallInfo.getNextAppointmentDate())+"</html>");
			}
		}
		setText(cellText);
	}
}
