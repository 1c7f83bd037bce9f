package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the insurer combo's action events to the dialog's insurer selection handler.
 */
class InsurancePolicyInsurerListener implements ActionListener {

    final InsurancePolicyDialog controller;

    InsurancePolicyInsurerListener(InsurancePolicyDialog controller) {
        this.controller = controller;
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		controller.onInsurerSelected(e);
	}  
}
