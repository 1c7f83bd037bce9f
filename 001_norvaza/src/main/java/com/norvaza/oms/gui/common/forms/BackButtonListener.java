/*
 * Forwards back-button clicks to the owning dialog's handleBack, which moves the wizard one page
 * back.
 */
package com.norvaza.oms.gui.common.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BackButtonListener implements ActionListener {
	final FormsRequestDialog dialog;
	
	BackButtonListener(FormsRequestDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent ev) {
		dialog.handleBack(ev);
	}
}
