/*
 * Forwards next-button clicks to the dialog's handleNext, which advances the wizard or, on the
 * last page, submits.
 */
package com.norvaza.oms.gui.common.forms;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextButtonListener implements ActionListener {
	final FormsRequestDialog dialog;
	
	NextButtonListener(FormsRequestDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent ev) {
		dialog.handleNext(ev);
	}
}
