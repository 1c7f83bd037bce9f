/*
 * Calls the configuration panel's updateSaveButton on every document change, whether an insert, a
 * removal or an attribute change, so each edit re-checks whether saving is allowed.
 */
package com.norvaza.oms.gui.admin.form;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PanelDocumentListener implements DocumentListener {

	final FormsRequestConfigurationPanel panel;

	PanelDocumentListener(FormsRequestConfigurationPanel panel) {
		this.panel = panel ;
	}

	@Override
	public void changedUpdate( DocumentEvent evt ) {
		panel.updateSaveButton();
	}

	@Override
	public void removeUpdate( DocumentEvent evt ) {
		panel.updateSaveButton();
	}

	@Override
	public void insertUpdate( DocumentEvent evt ) {
		panel.updateSaveButton();
	}
}
