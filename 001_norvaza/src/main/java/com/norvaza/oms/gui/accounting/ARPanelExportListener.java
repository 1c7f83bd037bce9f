package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the owning dialog's onTemplateChanged.
 */
class ARPanelExportListener implements ActionListener {
	ARPanelExportListener(CreditIssueDialog owner) {
		this.owner = owner;
	}

	final CreditIssueDialog owner;

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent ev) {
		owner.onTemplateChanged(ev);
	}
}
