/*
 * Gathers the five online payment text settings from the panel's fields into a map and sends them
 * to the server. It then flags the combo's selected sending email account as the online payment
 * sender and saves that account too. Both server requests report to the panel's shared callback.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

class OnlinePaymentSaveListener implements ActionListener {
	final OnlinePaymentConfigurationPanel panel;
	
	OnlinePaymentSaveListener(OnlinePaymentConfigurationPanel panel) {
		this.panel = panel;
	}
	
	public void actionPerformed(ActionEvent e) {
		Map<Object, Object> settings = new HashMap<Object, Object>();
		
		// Save generic online payment settings
		settings.put("paymentNotificationEmailAddresses", panel.notificationEmailsField.getText());
		settings.put("termsOfServiceURL", panel.termsUrlField.getText());
		settings.put("privacyStatementURL", panel.privacyUrlField.getText());
		settings.put("paymentPageText", panel.paymentPageTextArea.getText());
		settings.put("receiptPageText", panel.receiptPageTextArea.getText());
		
		// The settings request is issued before the email account request, and it carries the map
		// keys shown above under this prefix.
		panel.serverClient.saveSettings("onlinePaymentConfig:", null, settings, true, panel.callback);
		
		// Save the selected sending email address
		panel.senderEmailCombo.getSelectedSendingEmail().setIsOnlinePaymentSendingEmail(true);
		panel.serverClient.saveEmailAccount(panel.senderEmailCombo.getSelectedSendingEmail(), panel.callback);
	}

}
