/*
 * Action listener that forwards each event to its dialog's onCancel, closing the dialog without
 * saving anything.
 */
package com.norvaza.oms.gui.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
	
	final PreferencesDialog dialog;
	
	CancelListener(PreferencesDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		dialog.onCancel(e);
	}
}
