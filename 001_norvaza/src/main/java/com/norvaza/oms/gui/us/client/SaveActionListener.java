/*
 * Swing ActionListener that calls the dialog's package-private save method with each event, which
 * lets the Save button start a save.
 */
package com.norvaza.oms.gui.us.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveActionListener implements ActionListener {
	final InsuredInsuranceDialog dialog;
	
	SaveActionListener(InsuredInsuranceDialog _dialog) {
		dialog = _dialog;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent _event) {
		dialog.save(_event);
	}
}
