/*
 * When the recall dialog's month view fires, copies the selected date into the read-only date
 * field and calls updateOkState, which records it and enables OK.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for calendar date selection events.
 */
class RecallDateSelectListener implements ActionListener {

	final RecallDateDialog2 dialog;

	RecallDateSelectListener(RecallDateDialog2 dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent ae) {
		// An event with no selected date is ignored.
		if (dialog.datePicker.getSelectedDate() != null) {
			dialog.datePicker.getPopupMenu().setVisible(false);
			dialog.dateField.setText(dialog.datePicker.getSelectedDateString());
			dialog.updateOkState();
		}
	}
}
