/*
 * Shows a flat icon button with no border, focus ring or default background. It fills its whole
 * area with pressedColor while pressed, and with its background colour otherwise.
 */
package com.norvaza.oms.gui.common.banner;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;

public class IconButton extends JButton {

	private Color pressedColor;

	public IconButton( Icon icon, Color pressedColor ) {

		super();

		this.pressedColor = pressedColor;

		setIcon(icon);
		setBorder(BorderFactory.createEmptyBorder());
		setBorderPainted(false);
		setFocusPainted(false);
		setContentAreaFilled(false);
	}    

	@Override
	public void paintComponent(Graphics g) {
		// With a null pressedColor the button always fills with its background colour.
		if (pressedColor != null
				&& getModel().isPressed() ) {
			g.setColor(pressedColor);
		} else {
			g.setColor(getBackground());
		}
		g.fillRect(0, 0, getWidth(), getHeight());
		// Draws the icon on top of the fill; the default content area is off, so it adds no
		// background of its own.
		super.paintComponent(g);
	}
}
