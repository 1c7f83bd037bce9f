/*
 * Passes the Cancel button's action to ThirdPartyEmailDialog.onCancel, which closes the dialog,
 * re-enables its parent and saves nothing.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThirdPartyEmailCancelListener implements ActionListener {
	final ThirdPartyEmailDialog owner;
	
	ThirdPartyEmailCancelListener(final ThirdPartyEmailDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent evt) {
		this.owner.onCancel(evt);
	}
}
