/*
 * Forwards a Save button click to the manufacturer dialog's save method, which builds and submits
 * the manufacturer.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ManufacturerSaveListener implements ActionListener {

	final ManufacturerDialog dialog;
	
	ManufacturerSaveListener(ManufacturerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.save(e);
	}
}
