/*
 * Forwards a click on the dialog's OK button, or Enter through the default button, to
 * ClientAldDialog.save.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveButtonListener implements ActionListener {
	
	final ClientAldDialog	dialog;
	
	SaveButtonListener(ClientAldDialog dialog)
	{
	
		this.dialog = dialog;
	
	}
	
	public void actionPerformed(ActionEvent evt)
	{	this.dialog.save(evt);
	}
}
