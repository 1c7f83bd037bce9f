/*
 * Delegates send button clicks to the dialog's onSend, which closes the dialog and then runs the
 * subclass afterSend hook.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Send button listener.
 *
 *
 */
class SendButtonListener implements ActionListener {
	final AbstractMessageDetailsDialog dialog;

	SendButtonListener(AbstractMessageDetailsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.onSend(e);
	}
}
