/*
 * Passes a Cancel button click to the repair reason dialog, which re-enables its parent window and
 * disposes itself without saving.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepairReasonCancelListener implements ActionListener {
	
	final RepairReasonDialog dialog;
	
	RepairReasonCancelListener(RepairReasonDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		this.dialog.cancel(e);
	}
}
