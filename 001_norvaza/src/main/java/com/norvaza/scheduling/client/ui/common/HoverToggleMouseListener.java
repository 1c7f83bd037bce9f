package com.norvaza.scheduling.client.ui.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A mouse listener for the hover toggle button.
 */
class HoverToggleMouseListener extends MouseAdapter {

	final HoverToggleButton button;

	/**
	 * Create a mouse adapter. You must tell the adapter to which {@link HoverToggleButton} it is
	 * attached.
	 * 
	 * @param button the button to which this adapter is attached
	 */
	HoverToggleMouseListener(HoverToggleButton button) {
		this.button = button;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// Selected buttons get no hover border, so the cue appears only on unselected ones.
		if (!button.isSelected()) {
			button.setBorderPainted(true);
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Leaving always hides the border, whether the button is selected or not.
		button.setBorderPainted(false);
	}

}
