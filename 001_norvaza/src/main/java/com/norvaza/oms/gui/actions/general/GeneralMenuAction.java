package com.norvaza.oms.gui.actions.general;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.actions.PrivilegeGatedAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Opens the general settings page. Enabled for a logged-on user; subclasses may add privileges.
 */
public class GeneralMenuAction extends PrivilegeGatedAction
{

	public GeneralMenuAction(MainWindowActions controller, String name, Icon icon)
	{
		super(controller, name, icon);
	}

	@Override
	public void actionPerformed(ActionEvent arg0)
	{
		// No caller waits for the page's result.
		controller.showSettingsPage(null);
	}

}
