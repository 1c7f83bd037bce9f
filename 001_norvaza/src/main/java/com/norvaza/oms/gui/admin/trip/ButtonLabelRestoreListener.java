package com.norvaza.oms.gui.admin.trip;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * ActionListener for restoring the text of a button after it was changed for feedback purposes.
 * 
 * @see CopyBookingUrlListener
 * @see CopyIframeCodeListener
 */
class ButtonLabelRestoreListener implements ActionListener {
	
	final TripLocationSettingsPanel settingsPanel;
	final JButton button;
	final String label;
	
	ButtonLabelRestoreListener(TripLocationSettingsPanel settingsPanel, JButton button, String label) {
		this.settingsPanel = settingsPanel;
		this.button = button;
		this.label = label;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Sets the label captured at construction, whatever the button shows now; firing again
		// just sets the same text.
		button.setText(label);
	}
}
