/*
 * On save, puts the default expiration days text and the selected convert behavior into a settings
 * map and sends it under the forms request configuration prefix. It then marks the selected email
 * as the forms request sending email and saves that email account as well. Both requests report
 * back to the panel's response handler.
 */
package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

class ConfigSaveActionListener implements ActionListener {

	final FormsRequestConfigurationPanel panel;

	ConfigSaveActionListener(FormsRequestConfigurationPanel panel) {
		this.panel = panel ;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// TODO - validation!
		Map<String,String> map = new HashMap<String,String>();
		map.put("defaultExpirationDays", panel.expirationDaysField.getText());
		map.put("convertQAToPatientBehavior", (String) panel.convertBehaviorCombo.getSelectedItem());
		panel.requestSender.saveSettings("formsRequestConfig:", null, map, true, panel.responseHandler);
		// save the email server settings as well
		panel.senderEmailSelector.getSelectedEmail().setIsFormsRequestSendingEmail(true);
		panel.requestSender.saveEmailAccount(panel.senderEmailSelector.getSelectedEmail(), panel.responseHandler);
	}
}
