/*
 * Routes each action event to the configuration panel's toggleFormsRequest and passes the event
 * through unchanged.
 */
package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelActionListener implements ActionListener {

	final FormsRequestConfigurationPanel panel;

	PanelActionListener(FormsRequestConfigurationPanel panel) {
		this.panel = panel ;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.toggleFormsRequest( evt );
	}
}
