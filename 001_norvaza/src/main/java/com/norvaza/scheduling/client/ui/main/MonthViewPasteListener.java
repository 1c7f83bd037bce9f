/*
 * Pastes the panel's pinned activity into the month-view slot. First it moves the slot's start and
 * end hour and minute from noon to the pinned activity's start time.
 */
package com.norvaza.scheduling.client.ui.main;

import com.miginfocom.util.dates.MutableDateRange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

class MonthViewPasteListener implements ActionListener {

	MonthViewPasteListener(FreeSlotPopupHandler popupHandler,
			MutableDateRange dateRange) {
		this.parent = popupHandler;
		this.range = dateRange;
	}

	final FreeSlotPopupHandler parent;

	final MutableDateRange range;

	public void actionPerformed(ActionEvent e) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(parent.panel.pinnedActivity.getStartDate());
		// The range is changed in place. For example, a pinned start of 09:45 turns the 12:00
		// range into 09:45–09:45 on the clicked day. pinnedActivity must still be set when the
		// item is clicked.
		range.setStartField(Calendar.HOUR_OF_DAY, cal
				.get(Calendar.HOUR_OF_DAY));
		range.setStartField(Calendar.MINUTE, cal.get(Calendar.MINUTE));
		range.setEndField(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
		range.setEndField(Calendar.MINUTE, cal.get(Calendar.MINUTE));
		parent.panel.pasteActionPerformed(range);
	}
}
