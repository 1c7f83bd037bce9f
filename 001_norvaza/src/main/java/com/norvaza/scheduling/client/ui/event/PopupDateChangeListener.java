/*
 * Copies a spinner group's date into a calendar popup button whenever the group reports a date
 * change, so the popup opens on the date the spinners show. RecurrenceSettingsPanel attaches one
 * to its end-date spinners.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.scheduling.client.ui.common.CalendarPopupButton;
import com.miginfocom.calendar.spinner.DateSpinnerGroup;
import com.miginfocom.util.dates.DateChangeEvent;
import com.miginfocom.util.dates.DateChangeListener;

class PopupDateChangeListener implements DateChangeListener {
	
	final RecurrenceSettingsPanel owner;
	final CalendarPopupButton popup;
	final DateSpinnerGroup dateGroup;
	
	PopupDateChangeListener(RecurrenceSettingsPanel owner, CalendarPopupButton popup, DateSpinnerGroup group) {
		this.owner = owner;
		this.popup = popup;
		this.dateGroup = group;
	}

	public void dateRangeChanged(DateChangeEvent evt) {
		this.popup.setDate(dateGroup.getDate());
	}
}
