package com.norvaza.oms.gui.admin.user;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Shows the user's calendar colour. The owner makes it non-opaque and sets the colour as its background, so the panel fills
 * its area with that colour itself, inside the border the owner gives it.
 */
class ColorSwatchPanel extends JPanel {

    ColorSwatchPanel(JComponent owner) {
        super();
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        super.paintComponent(g);
    }
}
