/*
 * Action listener that forwards each event to its dialog's browsePhotoUploadLocation, letting the
 * user pick a directory for the photo upload field.
 */
package com.norvaza.oms.gui.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PhotoBrowseListener implements ActionListener {
	
	final PreferencesDialog dialog;
	
	PhotoBrowseListener(PreferencesDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		dialog.browsePhotoUploadLocation(e);
	}
}
