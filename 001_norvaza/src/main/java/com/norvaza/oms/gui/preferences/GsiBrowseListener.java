/*
 * Action listener that forwards each event to its dialog's browseGsiLocation, letting the user
 * pick a directory for the GSI report field.
 */
package com.norvaza.oms.gui.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GsiBrowseListener implements ActionListener {
	
	final PreferencesDialog dialog;
	
	GsiBrowseListener(PreferencesDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		dialog.browseGsiLocation(e);
	}
}
