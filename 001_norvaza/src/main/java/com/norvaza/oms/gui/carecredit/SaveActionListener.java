/*
 * Forwards Save button clicks to the owning refund dialog, which opens the refund dialog for the
 * selected row and then closes itself.
 */
package com.norvaza.oms.gui.carecredit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for the Save button.
 */
class SaveActionListener implements ActionListener {
	final UnappliedRefundsDialog dialog;

	SaveActionListener(UnappliedRefundsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		dialog.saveRefund(evt);
	}
}
