/*
 * Extends the main panel so each modified event it builds is wrapped as EventInformation_IT, with
 * the activity's original id set as the satellite id.
 */
package com.norvaza.scheduling.client.ui.main;

import com.norvaza.scheduling.client.activity.CalendarEntryWithReference;
import com.norvaza.scheduling.client.activity.SchedulingActivity;
import com.norvaza.scheduling.common.EventInformation;
import com.norvaza.scheduling.common.EventInformation_IT;

public class SchedulingMainPanel_IT extends SchedulingMainPanel {

	@Override
	protected EventInformation getModifiedEvent(SchedulingActivity activity) {
		EventInformation_IT event = new EventInformation_IT(super
				.getModifiedEvent(activity));
		
		// The cast requires every activity passed in to be a CalendarEntryWithReference; any other
		// type throws ClassCastException.
		event.setSatelliteId(((CalendarEntryWithReference)activity).getOriginalId());
		
		return event;
	}

}
