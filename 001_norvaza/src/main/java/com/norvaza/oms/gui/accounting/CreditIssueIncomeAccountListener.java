package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each action event unchanged to the owning dialog's onIncomeAccountSelected.
 */
class CreditIssueIncomeAccountListener implements ActionListener {
	CreditIssueIncomeAccountListener(CreditIssueDialog owner) {
		this.owner = owner;
	}

	final CreditIssueDialog owner;

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent ev) {
		owner.onIncomeAccountSelected(ev);
	}
}
