/*
 * Sends the window's closing event to ServiceDialog.close, so the close box re-enables the parent
 * just as Cancel does.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ServiceDialogCloseListener extends WindowAdapter {
	final ServiceDialog owner;
	
	ServiceDialogCloseListener(final ServiceDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void windowClosing(WindowEvent evt) {
		this.owner.close(evt);
	}
}
