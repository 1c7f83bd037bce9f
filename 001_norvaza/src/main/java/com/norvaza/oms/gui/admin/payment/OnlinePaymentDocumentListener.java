/*
 * Text-change listener for the online payment configuration panel. Every insert, removal or
 * attribute change in a watched document asks the panel to recompute whether its save button is
 * enabled.
 */
package com.norvaza.oms.gui.admin.payment;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class OnlinePaymentDocumentListener implements DocumentListener {
	final OnlinePaymentConfigurationPanel panel;
	
	OnlinePaymentDocumentListener(OnlinePaymentConfigurationPanel panel) {
		this.panel = panel;
	}
	
    public void changedUpdate(DocumentEvent e) {
        panel.updateSaveButton();
    }
    public void removeUpdate(DocumentEvent e) {
        panel.updateSaveButton();
    }
    public void insertUpdate(DocumentEvent e) {
        panel.updateSaveButton();
    }
}
