/*
 * Reacts to the date picker's month-view action in EditReturnApplicationsDialog: a selected date
 * hides the popup, is copied into dateField and triggers updateBalance, while a null selection is
 * ignored.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrderDateChangeListener implements ActionListener {
	final EditReturnApplicationsDialog dialog;
	
	OrderDateChangeListener(EditReturnApplicationsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		if (this.dialog.datePicker.getSelectedDate() != null)  {
			this.dialog.datePicker.getPopupMenu().setVisible(false);
			this.dialog.dateField.setText(this.dialog.datePicker.getSelectedDateString());
			this.dialog.updateBalance();
		}
	}
}
