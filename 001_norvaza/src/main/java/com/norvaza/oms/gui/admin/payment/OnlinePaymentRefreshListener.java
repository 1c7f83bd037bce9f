/*
 * Button listener whose every click asks the online payment configuration panel to reload its
 * settings.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OnlinePaymentRefreshListener implements ActionListener {
	final OnlinePaymentConfigurationPanel panel;
	
	OnlinePaymentRefreshListener(OnlinePaymentConfigurationPanel panel) {
		this.panel = panel;
	}
	
	public void actionPerformed(ActionEvent e) {
        panel.reloadSettings();
	}

}
