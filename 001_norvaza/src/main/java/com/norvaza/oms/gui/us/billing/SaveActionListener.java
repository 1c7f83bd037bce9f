/*
 * Forwards Save button clicks, with their event, to the clawback dialog's saveClawback, which
 * applies the edits and closes it.
 */
package com.norvaza.oms.gui.us.billing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
    final ClawbackDialog dialog;

	SaveActionListener(ClawbackDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent actionEvent) {
		this.dialog.saveClawback(actionEvent);
	}

}
