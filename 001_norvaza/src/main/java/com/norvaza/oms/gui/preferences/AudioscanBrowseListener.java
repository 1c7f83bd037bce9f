/*
 * Action listener that forwards each event to its dialog's browseAudioscanLocation, which lets the
 * user pick a directory for the Audioscan report field.
 */
package com.norvaza.oms.gui.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AudioscanBrowseListener implements ActionListener {
	
	final PreferencesDialog dialog;
	
	AudioscanBrowseListener(PreferencesDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		dialog.browseAudioscanLocation(e);
	}
}
