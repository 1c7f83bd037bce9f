/*
 * Action listener that forwards each event to its dialog's onProfileChanged, which reloads the
 * form from the newly selected profile's preferences node.
 */
package com.norvaza.oms.gui.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProfileSelectionListener implements ActionListener {
	
	final PreferencesDialog dialog;
	
	ProfileSelectionListener(PreferencesDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * @see ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		dialog.onProfileChanged(e);
	}

}
