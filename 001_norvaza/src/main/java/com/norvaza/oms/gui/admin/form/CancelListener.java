/*
 * Forwards cancel button clicks to the owning forms request tablet dialog, which then closes and
 * disposes itself.
 */
package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

	final FormsRequestTabletDialog dialog;

	CancelListener(FormsRequestTabletDialog dialog) {
		this.dialog = dialog ;
	}

	@Override
	public void actionPerformed( ActionEvent evt ) {
		dialog.onCancel( evt );
	}
}
