/*
 * Treats closing the recall date window like Cancel: discardAndClose empties the stock aid list,
 * clears the recall date and disposes the dialog.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Listens for close events.
 */

class RecallDateCloseAdapter extends WindowAdapter {

	final RecallDateDialog2 dialog;

	RecallDateCloseAdapter(RecallDateDialog2 dialog) {
		this.dialog = dialog;
	}

	public void windowClosing(WindowEvent e) {
		dialog.discardAndClose(e);
	}
}
