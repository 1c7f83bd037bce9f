/*
 * Opens the recall date dialog's calendar popup at the point where the date field is clicked,
 * provided the picker is enabled.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Listens for clicks in the date field.
 */
class RecallDateFieldMouseAdapter extends MouseAdapter {

	final RecallDateDialog2 dialog;

	RecallDateFieldMouseAdapter(RecallDateDialog2 dialog) {
		this.dialog = dialog;
	}

	public void mouseClicked(MouseEvent me) {
		dialog.showContextMenu(me);
	}
}
