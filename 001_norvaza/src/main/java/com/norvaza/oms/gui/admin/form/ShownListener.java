/*
 * Each time the component it listens to fires componentShown, this calls the configuration panel's
 * reloadSettings.
 */
package com.norvaza.oms.gui.admin.form;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShownListener extends ComponentAdapter {

	final FormsRequestConfigurationPanel panel;

	ShownListener(FormsRequestConfigurationPanel panel) {
		super();
		this.panel = panel ;
	}

	@Override
	public void componentShown(ComponentEvent evt) {
		// reload settings
		panel.reloadSettings();
	}
}
