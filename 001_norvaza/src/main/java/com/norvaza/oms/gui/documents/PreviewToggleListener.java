/*
 * Sends each preview button action to the dialog's togglePreview, which shows or hides the preview
 * panel and rebuilds its contents.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The preview action listener.
 *
 *
 */
class PreviewToggleListener implements ActionListener {
	final AbstractMessageDetailsDialog dialog;

	PreviewToggleListener(AbstractMessageDetailsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.togglePreview(e);
	}
}
