package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.OMSUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * Listener which displays a popup menu on right click on a given JTextComponent.
 */
final class TextComponentPopupListener extends MouseAdapter {
	//The given JTextComponent.
	final JTextComponent textComponent;
	//The given popup menu.
	final JPopupMenu popupMenu;

	/**
	 * Constructor
	 *
	 * @param textComponent The given JTextComponent.
	 * @param popupMenu     The given popup menu.
	 */
	TextComponentPopupListener(JTextComponent textComponent, JPopupMenu popupMenu) {
		// The listener keeps the given text component and menu rather than copies, so later
		// changes to either are seen when the menu is shown.
		this.textComponent = textComponent;
		this.popupMenu = popupMenu;
	}

	/**
	 * Which event counts as the popup trigger depends on the platform: some report it on press,
	 * others on release. Both events are checked for that reason.
	 */
	@Override
	public void mousePressed(MouseEvent mouseEvent) {
		this.showPopupIfTriggered(mouseEvent);
	}

	/**
	 * getSelectedText returns null when nothing is selected. blankIfNull maps that case before the
	 * emptiness check, so the menu only appears over selected text.
	 */
	@Override
	public void mouseReleased(MouseEvent mouseEvent) {
		this.showPopupIfTriggered(mouseEvent);
	}

	/**
	 * Show the popup menu if the event is a popup trigger.
	 *
	 * @param mouseEvent The given mouse event.
	 */
	private void showPopupIfTriggered(MouseEvent mouseEvent) {
		//Popup only if the mouse event is a popup trigger and there is a selected text
		if (mouseEvent.isPopupTrigger() && !OMSUtil.blankIfNull(textComponent.getSelectedText()).isEmpty()) {
			//Display the popup
			this.popupMenu.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
		}
	}
}
