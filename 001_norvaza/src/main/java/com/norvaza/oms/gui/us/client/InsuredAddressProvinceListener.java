/*
 * Swing ActionListener that passes each action event unchanged to the InsuredAddressPanel given at
 * construction, through its onProvinceChanged method; it holds no other state.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsuredAddressProvinceListener implements ActionListener {
	final InsuredAddressPanel addressPanel;
	
	InsuredAddressProvinceListener(InsuredAddressPanel _addressPanel) {
		addressPanel = _addressPanel;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent _event) {
		addressPanel.onProvinceChanged(_event);
	}
	
}
