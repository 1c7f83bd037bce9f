/*
 * Closes the dialog through closeDialog when the user closes its window, which re-enables the
 * parent frame.
 */
package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TargetClientsDialogWindowListener extends WindowAdapter {
final TargetClientSelectionDialog panel;

	TargetClientsDialogWindowListener(final TargetClientSelectionDialog panel) {
		this.panel = panel;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		this.panel.closeDialog(e);
	}

}
