package com.norvaza.scheduling.client.ui.common;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Handles displaying the popup on a click.
 */
class CalendarPopupClickListener extends MouseAdapter {

	final CalendarPopupButton button;

	/**
	 * Create a custom click listener to handle the calendar popup.
	 * 
	 * @param button the button to which this listener is attached
	 */
	CalendarPopupClickListener(CalendarPopupButton button) {
		this.button = button;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Clicks on a disabled button do not open the popup.
		if (button.isEnabled()) {
			// Shows the popup at the click point, relative to the component that received the
			// click.
			button.popupMenu.show((Component) e.getSource(), e.getX(), e.getY());
		}
	}

}
