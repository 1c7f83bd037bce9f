/*
 * Relays a click on a form's create-client button to its FormsRequestFormsPanel as a
 * createClientEvent property change, with the bound form as the new value.
 */
package com.norvaza.oms.gui.common.forms;

import com.norvaza.oms.common.form.FormsRequestForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateClientListener implements ActionListener {
	final FormsRequestFormsPanel panel;
	final FormsRequestForm form;
	
	CreateClientListener(FormsRequestFormsPanel panel, FormsRequestForm form) {
		this.panel = panel;
		this.form = form;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		panel.fireFormEvent(FormsRequestFormsPanel.createClientEvent, null, form);
	}
}
