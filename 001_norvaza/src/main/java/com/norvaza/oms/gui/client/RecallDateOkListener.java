/*
 * Sends an OK click to closeDialog, which closes the recall date dialog and keeps both the stored
 * recall date and the stock aid list.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for clicks of the OK button.
 */

class RecallDateOkListener implements ActionListener {

	final RecallDateDialog2 dialog;

	RecallDateOkListener(RecallDateDialog2 dialog) {
		this.dialog = dialog;
	}

    public void actionPerformed(ActionEvent actionEvent) {
		dialog.closeDialog(actionEvent);
	}
}
