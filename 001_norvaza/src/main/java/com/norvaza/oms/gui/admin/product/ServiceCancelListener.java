/*
 * Routes the Cancel button's action to ServiceDialog.onCancel, which closes the dialog without
 * saving anything.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServiceCancelListener implements ActionListener {
	final ServiceDialog owner;
	
	ServiceCancelListener(final ServiceDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent evt) {
		this.owner.onCancel(evt);
	}
}
