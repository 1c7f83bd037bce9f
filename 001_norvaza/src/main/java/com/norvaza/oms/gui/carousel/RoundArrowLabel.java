/*
 * Arrow label that paints its own rounded background in the current background color before the
 * normal label painting, so hover colors show as a rounded patch.
 */
package com.norvaza.oms.gui.carousel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Custom JLabel with rounded corners
 */
class RoundArrowLabel extends JLabel {
    final ReleaseCarouselPanel owner;

    RoundArrowLabel(ReleaseCarouselPanel owner, String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Works on a copy so the antialiasing hint does not leak into the caller's Graphics; the
        // copy is disposed in finally.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.setRenderingHint(
                    RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON
            );
            g2.setColor(getBackground());
            g2.fillRoundRect(0, 0, getWidth(), getHeight(), 10, 10);

            g2.setColor(getBackground());
            // The outline is one pixel smaller because drawRoundRect strokes extend one pixel
            // right of and below the given size.
            g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 10, 10);

            // The icon is drawn on the original Graphics, over the rounded fill.
            super.paintComponent(g);
        } finally {
            g2.dispose();
        }
    }
}
