/*
 * Handles a date picked in a calendar popup's month view by hiding the popup menu and then writing
 * the popup's date into the spinner group. It works in the opposite direction to
 * PopupDateChangeListener, and together they keep spinners and popup aligned.
 */
package com.norvaza.scheduling.client.ui.event;

import com.norvaza.scheduling.client.ui.common.CalendarPopupButton;
import com.miginfocom.calendar.spinner.DateSpinnerGroup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupDateSelectListener implements ActionListener {
	
	final RecurrenceSettingsPanel owner;
	final CalendarPopupButton popup;
	final DateSpinnerGroup dateGroup;
	
	PopupDateSelectListener(RecurrenceSettingsPanel owner, CalendarPopupButton popup, DateSpinnerGroup group) {
		this.owner = owner;
		this.popup = popup;
		this.dateGroup = group;
	}

	public void actionPerformed(ActionEvent evt) {
		this.popup.getPopupMenu().setVisible(false);
		this.dateGroup.setDate(popup.getDate());
	}
}
