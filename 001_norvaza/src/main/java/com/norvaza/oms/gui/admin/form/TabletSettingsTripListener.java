package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A trip combo action on the settings panel only marks it as edited.
 */
class TabletSettingsTripListener implements ActionListener
{
	final FormsRequestTabletSettingsPanel panel;


	TabletSettingsTripListener(FormsRequestTabletSettingsPanel panel)
	{
		this.panel = panel;
	}


	@Override
	public void actionPerformed(ActionEvent actevt)
	{
		panel.markEdited();
	}
}
