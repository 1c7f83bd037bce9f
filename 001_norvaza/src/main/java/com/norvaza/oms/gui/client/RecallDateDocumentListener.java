/*
 * Calls the recall date dialog's updateOkState whenever text is inserted into or removed from a
 * document it listens to; attribute-only changes are ignored.
 */
package com.norvaza.oms.gui.client;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listens for text entry events.
 */

class RecallDateDocumentListener implements DocumentListener {

	final RecallDateDialog2 dialog;

	RecallDateDocumentListener(RecallDateDialog2 dialog) {
		this.dialog = dialog;
	}

	public void insertUpdate(DocumentEvent e) {
		dialog.updateOkState();
	}

	public void removeUpdate(DocumentEvent e) {
		dialog.updateOkState();
	}
	public void changedUpdate(DocumentEvent e) {
	}

}
