/*
 * Shows a recall's date and colours it: cancelled recalls get the cancelled colour, and recalls
 * needing action get the action colour. The action test uses the logged-on user's privilege and
 * monitored locations, how close the recall date is, and the client's next appointment from the
 * map passed in.
 */
package com.norvaza.oms.gui.common.renderer;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.common.UIConstants;
import com.norvaza.scheduling.common.EventInformation;

import java.util.Map;

import javax.swing.table.DefaultTableCellRenderer;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class RecallDateCellRenderer extends DefaultTableCellRenderer{
	private final static GlobalSettings gs = OMSUtil.getGlobalSettings();
	
	protected Map nextAppointmentMap;
	protected User loggedOnUser;
	
	public RecallDateCellRenderer(Map nextAppointmentMap, User loggedOnUser) {
		super();
		this.nextAppointmentMap = nextAppointmentMap;
		this.loggedOnUser = loggedOnUser;
	}

	@Override
	protected void setValue(Object value) {
		String cellText = "";
		if(value!=null){
			ClientRecallInformation cri = (ClientRecallInformation)value;
			cellText = cri.getRecallDate().format(OMSUtil.getGuiLabels().getString("AID_ORDER_DATE_FORMAT"));
			// Cancellation is checked first, so a cancelled recall never gets the action colour.
			if(cri.getCancelReasonId() != null) {
				super.setForeground(UIConstants.RECALL_CANCELLED_COMPLETED_COLOR);
			} else if (isRecallAppropriateForToolbar(cri ) ){
				super.setForeground(UIConstants.RECALL_ACTION_NEEDED_COLOR);
			}
		}
		setText(cellText);
	}
	
	public boolean isRecallAppropriateForToolbar( ClientRecallInformation recall ){
		boolean appropriate = false;
		boolean locationAppropriate = false;
		
		// Requires privilege 18 or monitoring the location tied to the recall's trip; otherwise
		// the result stays false.
		locationAppropriate= loggedOnUser.hasPrivilege(18L) || loggedOnUser.getMonitoredSchedulingLocationIds().contains(gs.getSchedulingLocationByTripId(recall.getTripId()).getLocationId());
		
		if ( locationAppropriate ) {
			// Signed whole days from today to the recall date; negative once it has passed, so
			// overdue urgent recalls also pass the days-ahead test.
			int recallDiffInDays =  ( new Period(new LocalDate(),new LocalDate(recall.getRecallDate().getMilliseconds(gs.getClinicTimeZone())),PeriodType.days())).getDays();
			EventInformation event = (EventInformation) nextAppointmentMap.get(recall.getClientID().getEntityCategory());
			int eventDiffInDays = event!=null ? ( new Period(new LocalDate(),new LocalDate(event.getStartDate()),PeriodType.days())).getDays() : 0;
			// With 7 days ahead and a 14-day interval, an urgent recall in 5 days passes with no
			// event or an event in 20 days, but not with one in 10 days. Events with status 1 or
			// 3, or needing rescheduling, always block it.
			appropriate=recall.isUrgent() && recallDiffInDays<=gs.getRecallToolbarNotificationDaysAhead() && (event==null || (event.getStatus()!=3 && event.getStatus()!=1 && !event.isNeedsRescheduling() && eventDiffInDays>gs.getRecallToolbarNotificationNextEventInterval()));
		}
		return appropriate;
	}
}
