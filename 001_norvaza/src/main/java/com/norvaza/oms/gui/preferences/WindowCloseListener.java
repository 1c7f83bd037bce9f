/*
 * Window adapter that sends the window-closing event to the dialog's hideAndRelease, so closing
 * from the title bar re-enables the parent and disposes the dialog just as Cancel does, without
 * saving.
 */
package com.norvaza.oms.gui.preferences;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
	
	final PreferencesDialog dialog;
	
	WindowCloseListener(PreferencesDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	//==============================================================================
	//====================== OTHER FUNCTIONS ===================================
	//==============================================================================
	
	public void windowClosing(WindowEvent evt) {
		dialog.hideAndRelease(evt);
	}
}
