/*
 * Routes a Cancel button click to the repair dialog, which then closes and disposes itself without
 * submitting.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RepairCancelListener implements ActionListener {
	
	final RepairDialog dialog;
	
	RepairCancelListener(RepairDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.cancel(e);
	}
}
