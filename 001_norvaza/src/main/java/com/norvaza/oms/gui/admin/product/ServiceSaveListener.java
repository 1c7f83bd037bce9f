/*
 * Routes the Save button's action to ServiceDialog.onSave, which checks, confirms and submits the
 * edited service.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServiceSaveListener implements ActionListener {
	final ServiceDialog owner;
	
	ServiceSaveListener(final ServiceDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent evt) {
		this.owner.onSave(evt);
	}
}
