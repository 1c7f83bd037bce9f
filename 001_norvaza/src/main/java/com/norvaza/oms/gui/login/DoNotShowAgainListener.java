/*
 * On every click, writes the check box state as "true" or "false" under one configuration key,
 * sets it on the user, and asks the GUI controller to save it.
 */
package com.norvaza.oms.gui.login;

import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;

class DoNotShowAgainListener implements ActionListener
{
	final String configKey;
	final JCheckBox checkBox;
	final User user;
	final DoNotShowAgainDialog panel;

	DoNotShowAgainListener(DoNotShowAgainDialog panel, String configKey, JCheckBox checkBox, User user)
	{
		this.panel = panel;
		this.configKey = configKey;
		this.checkBox = checkBox;
		this.user = user;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		// A new single-entry map is built per click, so only this one key is passed to
		// setConfiguration and to the save call.
		Map<String, String> config = new HashMap<String, String>();
		config.put(this.configKey, Boolean.toString(this.checkBox.isSelected()));

		user.setConfiguration(config);

		// Save the user configuration
		OMSClient.getGuiController().saveConfiguration("user:", "-" + user.getUserId(), config, false, null);
	}
}
