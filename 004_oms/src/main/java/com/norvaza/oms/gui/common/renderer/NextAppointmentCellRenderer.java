/*
 * Renders an appointment cell from either a recall record or a scheduled event, setting the text,
 * an icon and a tooltip. Four date formats are built once from label patterns in the constructor
 * and reused for every cell. For recall records the dates use the clinic time zone. For events,
 * the three cell formats are first switched to the time zone of the event's scheduling location.
 * Urgent recalls whose booked appointment falls after a recall date one to thirty days away are
 * drawn in red.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableCellRenderer;

public class NextAppointmentCellRenderer extends DefaultTableCellRenderer {
	/**
	 * Icons are loaded once per class and shared by all instances.
	 */
	protected static ImageIcon appointmentBookedIcon = OMSUtil.loadIcon("SCHEDULING_ICON");
	protected static ImageIcon nextAppointmentIcon = OMSUtil.loadIcon("NEXT_APPOINTMENT_ICON");
	protected static ImageIcon lastAppointmentIcon = OMSUtil.loadIcon("LAST_APPOINTMENT_ICON");
	
	private ResourceBundle guiLabels;
	
	private DateFormat df;
	private SimpleDateFormat sdf;
	private SimpleDateFormat cellTimestampFormat;
	private SimpleDateFormat tooltipDf;
	private GlobalSettings gs;
	
	public NextAppointmentCellRenderer ( ResourceBundle labels ) {
		super();
		
		guiLabels = labels;
		gs = OMSUtil.getGlobalSettings();
		df = new SimpleDateFormat( guiLabels.getString("TIMESTAMP_FORMAT") );
		sdf = new SimpleDateFormat(guiLabels.getString("AID_ORDER_DATE_FORMAT"));
		cellTimestampFormat = new SimpleDateFormat(guiLabels.getString("GENERIC_TIME_FORMAT"));
		tooltipDf = new SimpleDateFormat( guiLabels.getString("CLIENT_JOURNAL_DATE_FORMAT_WITH_TIME_ZONE") );
		
		// Without a clinic time zone these formats keep the JVM default zone.
		if( gs != null && gs.getClinicTimeZone() != null ) {
			sdf.setTimeZone(gs.getClinicTimeZone());
			df.setTimeZone(gs.getClinicTimeZone());	
		}
		
	}
	
	@Override
	protected void setValue(Object value) {
		String cellText = "";
		if(value!=null&&value instanceof ClientRecallInformation){
			ClientRecallInformation cri = (ClientRecallInformation)value;
			if(cri.getNextAppointmentDate()!=null){
				cellText = sdf.format(cri.getNextAppointmentDate());
				setIcon(appointmentBookedIcon);
				setToolTipText("<html>"+tooltipDf.format(cri.getNextAppointmentDate())+"</html>");
			}
			if(cri.isUrgent()){
				// Whole days until the recall date, with integer division truncating toward zero:
				// a recall 36 hours ahead gives 1, one 12 hours ahead gives 0 and so is not
				// flagged.
				long dateDiff = (cri.getRecallDate().getMilliseconds(gs.getClinicTimeZone())-Calendar.getInstance().getTimeInMillis())/(1000*60*60*24);
				// Red only when the booked appointment is later than the recall date, and the
				// recall is within the 1 to 30 day window.
				if(dateDiff>0&&dateDiff<=30 && cri.getNextAppointmentDate()!=null && OMSUtil.convertMillisToDateTime(cri.getNextAppointmentDate().getTime()).gt(cri.getRecallDate())){
					super.setForeground(Color.RED);
				}
			}
		}
		else if ( value != null && value instanceof EventInformation ) {
			EventInformation ei = (EventInformation) value;
			SchedulingLocation appointmentLocation = OMSUtil.getGlobalSettings().getSchedulingLocation(ei.getLocationID());
			// The zone comes from the event's scheduling location, so event times show in that
			// location's zone rather than the clinic's.
			TimeZone appointmentTimeZone = TimeZone.getTimeZone(appointmentLocation.getLocationTimezoneStr());
			sdf.setTimeZone(appointmentTimeZone);
			df.setTimeZone(appointmentTimeZone);
			cellTimestampFormat.setTimeZone(appointmentTimeZone);
			
			// 0 = last appointment, 1 = next appointment
			if (ei.getLastOrNext().intValue() == 0) {
				setIcon(lastAppointmentIcon);
			} else if (ei.getLastOrNext().intValue() == 1) { 
				setIcon(nextAppointmentIcon);
			}
			
			String appointmentDate = sdf.format(ei.getStartDate().getTime());
			// The cell uses the short time format for both ends, while the tooltip line below uses
			// the fuller timestamp format.
			String appointmentTime = cellTimestampFormat.format(ei.getStartTimestamp()) + " - " +  cellTimestampFormat.format( ei.getEndTimestamp() );
			String appointmentTimeWithTimeZone = df.format(ei.getStartTimestamp()) + " - " + df.format( ei.getEndTimestamp() );
			
			//set cell text
			cellText = appointmentDate + " " + appointmentTime;
			
			//set tool tip
			setToolTipText(appointmentDate + " " + appointmentTimeWithTimeZone);
			
		}
		setText(cellText);
	}
	
	
	
	
}
