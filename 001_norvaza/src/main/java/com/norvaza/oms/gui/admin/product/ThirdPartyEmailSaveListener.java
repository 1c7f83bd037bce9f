/*
 * Passes the Save button's action to ThirdPartyEmailDialog.onSave, which builds the entry from the
 * panels and submits it.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ThirdPartyEmailSaveListener implements ActionListener {
	final ThirdPartyEmailDialog owner;
	
	ThirdPartyEmailSaveListener(final ThirdPartyEmailDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent evt) {
		this.owner.onSave(evt);
	}
}
