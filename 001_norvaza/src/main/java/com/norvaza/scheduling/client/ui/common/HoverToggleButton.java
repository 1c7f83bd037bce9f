package com.norvaza.scheduling.client.ui.common;

import javax.swing.JToggleButton;

/**
 * A button which provides hover and selection cues.
 */
public class HoverToggleButton extends JToggleButton {

	/**
	 * Create a hover-enabled toggle button.
	 */
	public HoverToggleButton() {
		// The border stays hidden until the hover listener shows it.
		setBorderPainted(false);
		setFocusPainted(false);
		addMouseListener(new HoverToggleMouseListener(this));
	}

}
