/*
 * Handles a day pick in the recall date calendar by closing its popup, copying the date into the
 * read-only field and rechecking Save.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Apply date popup listener for recall dialog.
 */
class RecallDateListener implements ActionListener
{
	final RecallEditDialog dialog;

	RecallDateListener(final RecallEditDialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(final ActionEvent evt)
	{
		// Events without a selected date change nothing.
		if (dialog.recallDatePicker.getSelectedDate() != null)
		{
			dialog.recallDatePicker.getPopupMenu().setVisible(false);
			dialog.recallDateField.setText(dialog.recallDatePicker.getSelectedDateString());
			dialog.updateSaveEnabled();
		}
	}
}
