/*
 * Forwards Close button clicks to the owning clawback dialog's handleCancel, which hides and
 * disposes it without saving.
 */
package com.norvaza.oms.gui.us.billing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {
    final ClawbackDialog dialog;

	CancelActionListener(ClawbackDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		this.dialog.handleCancel(e);
	}
}
