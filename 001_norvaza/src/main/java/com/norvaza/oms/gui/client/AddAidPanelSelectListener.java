/*
 * Copies a date chosen in the panel's purchase date picker into its purchase date field, closes
 * the popup and flags the panel as edited.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for calendar date selection events.
 */
class AddAidPanelSelectListener implements ActionListener {

	final AddAidPanel panel;

	AddAidPanelSelectListener(AddAidPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent ae) {
		// An event with no selected date is ignored, so the field text and edited state stay
		// unchanged.
		if (panel.purchasePicker.getSelectedDate() != null) {
			panel.purchasePicker.getPopupMenu().setVisible(false);
			panel.purchaseDateField.setText(panel.purchasePicker.getSelectedDateString());
			panel.markEdited();
		}
	}
}
