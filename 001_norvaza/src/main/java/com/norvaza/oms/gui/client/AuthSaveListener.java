/*
 * Forwards a click on the authorization dialog's save button to saveCoverages, which sends the
 * edited coverages to the service.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AuthSaveListener implements ActionListener
{
	final AuthorizationDialog dialog;

	AuthSaveListener(AuthorizationDialog dialog)
	{
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent evt)
	{
		this.dialog.saveCoverages(evt);
	}
}
