/*
 * Paints the label background as a rounded rectangle, then lets JLabel draw its icon and text on
 * top.
 */
package com.norvaza.oms.gui.common.ai;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A {@link JLabel} with rounded corners.
 *
 */
class RoundedLabel extends JLabel {
    final ModeSelectorPanel owner;

    RoundedLabel(ModeSelectorPanel owner, String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Works on a copy so the antialiasing hint does not stay on the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // Fill rounded background
            g2.setColor(getBackground());
            g2.fillRoundRect(0, 0, getWidth(), getHeight(), 10, 10);

            // Border stroke
            g2.setColor(getBackground());
            // The stroke uses the fill colour, so the outline only smooths the edge.
            g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 10, 10);

            // Given the original Graphics, so the icon and text are drawn without the hint set on
            // the copy.
            super.paintComponent(g); // Paint icon + text
        } finally {
            g2.dispose();
        }
    }
}
