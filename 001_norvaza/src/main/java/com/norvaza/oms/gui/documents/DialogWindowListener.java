package com.norvaza.oms.gui.documents;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closes the dialog when its window is closing. */
class DialogWindowListener extends WindowAdapter {
	final AbstractMessageDetailsDialog dialog;

	DialogWindowListener(AbstractMessageDetailsDialog dialog) {
		super();
		this.dialog = dialog;
	}

	/**
	 * The close box goes through onClose so the preview, dictation and parent state are reset as
	 * on Cancel.
	 */
	@Override
	public void windowClosing(WindowEvent e) {
		dialog.onClose(e);
	}
}
