/*
 * Reloads the configuration panel's settings whenever it receives an action event; the event
 * itself is not used.
 */
package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelLoadActionListener implements ActionListener {

	final FormsRequestConfigurationPanel panel;

	PanelLoadActionListener(FormsRequestConfigurationPanel panel) {
		this.panel = panel ;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.reloadSettings();
	}
}
