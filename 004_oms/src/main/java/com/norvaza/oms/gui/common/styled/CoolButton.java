/*
 * Shows the button's border only while the mouse is over it: the border starts hidden, mouse enter
 * and exit events toggle it, and no focus ring is ever painted.
 */
package com.norvaza.oms.gui.common.styled;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

public class CoolButton extends JButton {

	/**
	 * Creates a new instance of CoolButton
	 */
	public CoolButton() {
		setBorderPainted(false);
      	setFocusPainted(false);

      	addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent evt) {
				setBorderPainted(true);
			}

			@Override
			public void mouseExited(MouseEvent evt) {
				setBorderPainted(false);
			}
    	});
	}

}
