/*
 * Lets a click on the inactivity label toggle the checkbox and apply the same spinner rules as
 * InactivityCheckListener.
 */
package com.norvaza.oms.gui.admin.security;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class InactivityLabelListener extends MouseAdapter
{
	final SecuritySettingsPanel panel;
	
	InactivityLabelListener(SecuritySettingsPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void mouseClicked(MouseEvent e)
	{
		// make the label behave the same as its spinner and checkbox
		panel.inactivityCheckBox.setSelected(!panel.inactivityCheckBox.isSelected());
		// setSelected fires no action event, so the check listener does not run; its spinner logic
		// is repeated here, without its updateInactivityState call.
		panel.inactivitySpinner.setEnabled(panel.inactivityCheckBox.isSelected());
		
		if(!panel.inactivityCheckBox.isSelected())
			panel.inactivitySpinner.setValue(0);
		else if(panel.inactivitySpinner.getValue().equals(0))
			panel.inactivitySpinner.setValue(SecuritySettingsPanel.settings.getInactivityInterval() > 0 ? SecuritySettingsPanel.settings.getInactivityInterval() : 60);
	}
}
