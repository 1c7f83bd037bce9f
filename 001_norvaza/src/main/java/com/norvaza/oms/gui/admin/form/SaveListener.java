/*
 * Forwards save button clicks to the owning forms request tablet dialog, which builds the tablet
 * and submits it.
 */
package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener {

	final FormsRequestTabletDialog dialog;

	SaveListener(FormsRequestTabletDialog dialog) {
		this.dialog = dialog ;
	}

	@Override
	public void actionPerformed( ActionEvent evt ) {
		dialog.save( evt );
	}
}
