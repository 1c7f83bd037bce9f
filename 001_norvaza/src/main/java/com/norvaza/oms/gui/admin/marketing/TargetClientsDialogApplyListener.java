/*
 * Hands each click on the dialog's apply button, with its event, to the dialog's applySelection
 * method.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TargetClientsDialogApplyListener implements ActionListener {
final TargetClientSelectionDialog panel;

	TargetClientsDialogApplyListener(final TargetClientSelectionDialog panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		this.panel.applySelection(e);
	}

}
