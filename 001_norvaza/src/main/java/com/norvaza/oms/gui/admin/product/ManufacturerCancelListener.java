/*
 * Forwards a Cancel button click to the manufacturer dialog, which then closes and disposes itself
 * without saving.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ManufacturerCancelListener implements ActionListener {

	final ManufacturerDialog dialog;
	
	ManufacturerCancelListener(ManufacturerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.cancel(e);
	}
}
