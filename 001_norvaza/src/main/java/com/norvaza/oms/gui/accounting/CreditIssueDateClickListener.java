package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every mouse click to the owning dialog's showDatePopup handler.
 */
class CreditIssueDateClickListener extends MouseAdapter {
	CreditIssueDateClickListener(CreditIssueDialog owner) {
		this.owner = owner;
	}

	final CreditIssueDialog owner;

	/** {@inheritDoc} */
	@Override
	public void mouseClicked(MouseEvent e) {
		owner.showDatePopup(e);
	}
}
