/*
 * Calls the configuration panel's updateSaveButton on every action event it receives and ignores
 * the event itself.
 */
package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelConvertBehaviorListener implements ActionListener {

	final FormsRequestConfigurationPanel panel;

	PanelConvertBehaviorListener(FormsRequestConfigurationPanel panel) {
		this.panel = panel ;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		panel.updateSaveButton();
	}
}
