/*
 * Forwards cancel button clicks to the dialog's onCancel, which closes it through onClose without
 * sending anything.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The cancel button action listener.
 *
 *
 */
class CancelButtonListener implements ActionListener {
	final AbstractMessageDetailsDialog dialog;

	CancelButtonListener(AbstractMessageDetailsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.onCancel(e);
	}
}
