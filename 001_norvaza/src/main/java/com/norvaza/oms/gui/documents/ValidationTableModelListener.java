/*
 * Recomputes the send button state on any change to the attachment table model, so adding or
 * removing attachments enables or disables sending.
 */
package com.norvaza.oms.gui.documents;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/** Tracks dialog state when attachment table model changes. */
class ValidationTableModelListener implements TableModelListener {
	final AbstractMessageDetailsDialog dialog;

	ValidationTableModelListener(
			AbstractMessageDetailsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		dialog.updateSendButton();
	}
}
