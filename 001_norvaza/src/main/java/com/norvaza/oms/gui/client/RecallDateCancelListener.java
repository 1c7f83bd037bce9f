/*
 * Routes the recall date dialog's Cancel click to onCancel, which empties the stock aid list and
 * clears the stored recall date before closing.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for clicks of the Cancel button.
 */

class RecallDateCancelListener implements ActionListener {

	final RecallDateDialog2 dialog;

	RecallDateCancelListener(RecallDateDialog2 dialog) {
		this.dialog = dialog;
	}

    public void actionPerformed(ActionEvent actionEvent) {
		dialog.onCancel(actionEvent);
	}
}
