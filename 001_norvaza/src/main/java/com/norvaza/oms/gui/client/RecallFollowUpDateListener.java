/*
 * Copies a date chosen in a RecallEditDialog's follow-up picker into its follow-up field, closes
 * the popup and calls updateSaveEnabled.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for calendar date selection events.
 */
class RecallFollowUpDateListener implements ActionListener {

	final RecallEditDialog owner;

	RecallFollowUpDateListener(RecallEditDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent ae) {
		// With no selected date, the field and the popup are left as they are.
		if (owner.followUpDatePicker.getSelectedDate() != null) {
			owner.followUpDatePicker.getPopupMenu().setVisible(false);
			owner.followUpField.setText(owner.followUpDatePicker.getSelectedDateString());
			owner.updateSaveEnabled();
		}
	}
}
