/*
 * Action handler that passes each event unchanged to the owning credit-issue dialog's
 * onExpenseAccountSelected and keeps no other state.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreditIssueExpenseAccountListener implements ActionListener {
	CreditIssueExpenseAccountListener(CreditIssueDialog owner) {
		this.owner = owner;
	}

	final CreditIssueDialog owner;

	/** {@inheritDoc} */
	@Override
	public void actionPerformed(ActionEvent ev) {
		owner.onExpenseAccountSelected(ev);
	}
}
