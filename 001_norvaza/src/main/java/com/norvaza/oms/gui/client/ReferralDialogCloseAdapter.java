/*
 * Routes a window-closing request on a CareCreditProcessingDialog to its closeDialog method,
 * passing the window event along.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listens for close events.
 */
class ReferralDialogCloseAdapter extends WindowAdapter {

	final CareCreditProcessingDialog owner;

	ReferralDialogCloseAdapter(CareCreditProcessingDialog owner) {
		this.owner = owner;
	}

	public void windowClosing(WindowEvent e) {
		owner.closeDialog(e);
	}
}
