package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A refresh action on the settings panel only marks it as edited.
 */
class RefreshTabletSettingsListener implements ActionListener
{
	final FormsRequestTabletSettingsPanel panel;


	RefreshTabletSettingsListener(FormsRequestTabletSettingsPanel panel)
	{
		this.panel = panel;
	}


	@Override
	public void actionPerformed(ActionEvent actevt)
	{
		panel.markEdited();
	}
}
