package com.norvaza.oms.gui.admin.security;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LoginAttemptsLabelListener extends MouseAdapter
{
	final SecuritySettingsPanel panel;
	
	LoginAttemptsLabelListener(SecuritySettingsPanel panel)
	{
		this.panel = panel;
	}
	
	/**
	 * setSelected fires no action event, so the spinner's enabled state is synced here directly.
	 */
	@Override
	public void mouseClicked(MouseEvent e)
	{
		// make the label behave the same as its spinner and checkbox
		panel.loginAttemptsCheckBox.setSelected(!panel.loginAttemptsCheckBox.isSelected());
		panel.loginAttemptsSpinner.setEnabled(panel.loginAttemptsCheckBox.isSelected());
	}
}
