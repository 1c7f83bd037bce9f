/*
 * Routes each action on the dialog's cancel button to onCancel, which only closes the dialog.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TargetClientsDialogCancelListener implements ActionListener {
final TargetClientSelectionDialog panel;

	TargetClientsDialogCancelListener(final TargetClientSelectionDialog panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.panel.onCancel(e);
	}

}
