/*
 * Swing ActionListener that passes each action event unchanged to the InsuredAddressPanel given at
 * construction, through its onCountryChanged method; it holds no other state.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsuredAddressCountryListener implements ActionListener {
	final InsuredAddressPanel addressPanel;
	
	InsuredAddressCountryListener(InsuredAddressPanel _addressPanel) {
		addressPanel = _addressPanel;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent _event) {
		addressPanel.onCountryChanged(_event);
	}
	
}
