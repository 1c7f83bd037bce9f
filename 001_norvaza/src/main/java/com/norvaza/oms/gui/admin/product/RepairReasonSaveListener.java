/*
 * Passes a Save button click to the repair reason dialog, which copies the form into a reason and
 * submits it.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepairReasonSaveListener implements ActionListener {

	final RepairReasonDialog dialog;
	
	RepairReasonSaveListener(RepairReasonDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		this.dialog.save(e);
	}
}
