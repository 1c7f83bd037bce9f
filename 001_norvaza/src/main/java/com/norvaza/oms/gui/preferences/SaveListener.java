/*
 * Action listener that forwards each event to its dialog's savePreferences, which stores the
 * form's values and then closes the dialog.
 */
package com.norvaza.oms.gui.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener {
	
	final PreferencesDialog dialog;
	
	SaveListener(PreferencesDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		dialog.savePreferences(e);
	}
}
