/*
 * Hands every action event to the claim status list panel's onActiveFilterChanged; beyond the
 * panel passed at construction, it keeps no state.
 */
package com.norvaza.oms.gui.admin.us.billing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClaimStatusPanelActionListener implements ActionListener {
	
	final InsuranceClaimStatusListPanel panel;
	
	ClaimStatusPanelActionListener(InsuranceClaimStatusListPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		panel.onActiveFilterChanged(e);
	}
}
