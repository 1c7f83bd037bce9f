/*
 * Component adapter that reloads the online payment settings each time the watched component is
 * shown, so the panel reflects the stored values.
 */
package com.norvaza.oms.gui.admin.payment;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class OnlinePaymentShownAdapter extends ComponentAdapter {
	final OnlinePaymentConfigurationPanel panel;
	
	OnlinePaymentShownAdapter(OnlinePaymentConfigurationPanel panel) {
		super();
		this.panel = panel;
	}
	
	public void componentShown(ComponentEvent e) {
		panel.reloadSettings(); 
	}

}
