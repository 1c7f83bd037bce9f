/*
 * Hands a Save button click to the repair dialog, which may prompt about account changes before
 * submitting.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepairSaveListener implements ActionListener {

	final RepairDialog dialog;
	
	RepairSaveListener(RepairDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.save(e);
	}
}
