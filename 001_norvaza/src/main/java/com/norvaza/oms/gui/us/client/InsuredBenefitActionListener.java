/*
 * Swing ActionListener that passes each action event unchanged to the InsuredBenefitDetailsPanel
 * given at construction, through onPreCertifiedChanged; the panel reference is its only state.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InsuredBenefitActionListener implements ActionListener {
	final InsuredBenefitDetailsPanel benefitPanel;

	InsuredBenefitActionListener(InsuredBenefitDetailsPanel _benefitPanel) {
		benefitPanel = _benefitPanel;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent _event) {
		benefitPanel.onPreCertifiedChanged(_event);
	}
}
