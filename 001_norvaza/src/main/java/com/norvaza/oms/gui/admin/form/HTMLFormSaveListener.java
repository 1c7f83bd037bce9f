/*
 * Forwards save button clicks to the owning HTML form dialog, whose save sends a modified clone to
 * the controller.
 */
package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HTMLFormSaveListener implements ActionListener {

	final HTMLFormDialog dialog;

	HTMLFormSaveListener(HTMLFormDialog dialog) {
		this.dialog = dialog ;
	}

	@Override
	public void actionPerformed( ActionEvent evt ) {
		dialog.save( evt );
	}
}
