/*
 * Forwards cancel button clicks to the owning HTML form dialog, which then closes and disposes
 * itself.
 */
package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HTMLFormCancelListener implements ActionListener {

	final HTMLFormDialog dialog;

	HTMLFormCancelListener(HTMLFormDialog dialog) {
		this.dialog = dialog ;
	}

	@Override
	public void actionPerformed( ActionEvent evt ) {
		dialog.onCancel( evt );
	}
}
