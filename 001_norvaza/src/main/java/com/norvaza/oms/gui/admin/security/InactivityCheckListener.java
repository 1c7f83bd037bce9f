/*
 * Keeps the inactivity spinner in step with its checkbox, then re-runs the panel's inactivity
 * validation.
 */
package com.norvaza.oms.gui.admin.security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InactivityCheckListener implements ActionListener
{
	final SecuritySettingsPanel panel;
	
	InactivityCheckListener(SecuritySettingsPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// disable the corresponding spinner when the checkbox is unselected.
		panel.inactivitySpinner.setEnabled(panel.inactivityCheckBox.isSelected());
		
		// Unchecking stores 0. Checking with the spinner at 0 restores the saved interval, or 60
		// if none is set: a saved 15 gives 15, and a saved 0 gives 60.
		if(!panel.inactivityCheckBox.isSelected())
			panel.inactivitySpinner.setValue(0);
		else if(panel.inactivityCheckBox.isSelected() && panel.inactivitySpinner.getValue().equals(0))
			panel.inactivitySpinner.setValue(SecuritySettingsPanel.settings.getInactivityInterval() > 0 ? SecuritySettingsPanel.settings.getInactivityInterval() : 60);
		
		panel.updateInactivityState();
	}
}
