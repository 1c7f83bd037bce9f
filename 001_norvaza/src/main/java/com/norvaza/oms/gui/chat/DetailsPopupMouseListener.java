/*
 * Makes the details panel's input area editable and focused when the mouse is pressed over it, and
 * shows the panel's popup menu on a popup-trigger event over selected text.
 */
package com.norvaza.oms.gui.chat;

import com.norvaza.oms.common.OMSUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DetailsPopupMouseListener extends MouseAdapter {
	final ConversationDetailsPanel panel;

	DetailsPopupMouseListener(ConversationDetailsPanel panel) {
		this.panel = panel;
	}

	@Override
	public void mousePressed(MouseEvent evt) {
		panel.inputTextArea.clearPlaceholder();
		panel.inputTextArea.setEditable(true);
		panel.inputTextArea.requestFocusInWindow();
		showPopup(evt);
	}

	@Override
	public void mouseReleased(MouseEvent evt) {
		showPopup(evt);
	}

	/**
	 * The trigger is checked on both press and release because platforms differ on which event
	 * carries it; no menu appears when nothing is selected or the menu is null.
	 */
	private void showPopup(MouseEvent evt) {
		// Only show the popup menu when an item is actually selected within
		// the composition area
		if (evt.isPopupTrigger()
				&& !OMSUtil.blankIfNull(panel.inputTextArea.getSelectedText())
						.isEmpty() && panel.popupMenu != null)
			panel.popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
	}
}
