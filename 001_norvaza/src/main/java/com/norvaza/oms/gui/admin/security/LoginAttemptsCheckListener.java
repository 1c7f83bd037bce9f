/*
 * Enables the failed-login spinner only while its checkbox is checked. The spinner value is left
 * alone, since saveSettings sends 6 whenever the box is unchecked.
 */
package com.norvaza.oms.gui.admin.security;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LoginAttemptsCheckListener implements ActionListener
{
	final SecuritySettingsPanel panel;
	
	LoginAttemptsCheckListener(SecuritySettingsPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// disable the corresponding spinner when the checkbox is unselected.
		panel.loginAttemptsSpinner.setEnabled(panel.loginAttemptsCheckBox.isSelected());
	}

}
