/*
 * Handles actions from the calendar month view. When a date is selected, it hides the popup,
 * copies the picker's date string into dateField and rechecks OK; an action without a selected
 * date changes nothing.
 */
package com.norvaza.oms.gui.luc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReconciliationDatePickedListener implements ActionListener {
	
	final ReconciliationDialog dialog;

	ReconciliationDatePickedListener(ReconciliationDialog reconcilliationDialog) {
		dialog = reconcilliationDialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		if (dialog.datePicker.getSelectedDate() != null) {
			dialog.datePicker.getPopupMenu().setVisible(false);
			dialog.dateField.setText(dialog.datePicker.getSelectedDateString());
			dialog.updateOkEnabled();
		}
	}
    
}
