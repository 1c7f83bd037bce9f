package com.norvaza.oms.gui.accounting;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards mouse clicks on a panel to the owning dialog's handler.
 */
class PanelClickListener extends MouseAdapter {
	final EditPaymentDialog owner;
	
	PanelClickListener(EditPaymentDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void mouseClicked(MouseEvent evt) {
		owner.showDateMenu(evt);
	}
}
