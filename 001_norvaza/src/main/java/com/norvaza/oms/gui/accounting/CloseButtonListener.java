/*
 * Routes action events from the attached component into
 * EditReturnApplicationsDialog.closeFromAction, which hides and disposes that dialog.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {
	final EditReturnApplicationsDialog dialog;
	
	CloseButtonListener(EditReturnApplicationsDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		this.dialog.closeFromAction(e);
	}
}
