/*
 * Sends the window-close gesture on a PqrsMeasureDialog to closeDialog, closing it without saving
 * measures.
 */
package com.norvaza.oms.gui.us.order;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseHandler extends WindowAdapter {

	final PqrsMeasureDialog owner;

	DialogCloseHandler(PqrsMeasureDialog inOwner) {

		owner = inOwner;
	}

	@Override
	public void windowClosing(WindowEvent e) {

		owner.closeDialog(e);
	}

}
