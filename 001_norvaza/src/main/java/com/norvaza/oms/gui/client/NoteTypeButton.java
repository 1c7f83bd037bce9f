package com.norvaza.oms.gui.client;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

/**
 * A note type swatch of ClientNoteDialog: a non-opaque button the dialog gives the type's colour
 * as background. It paints itself as a filled circle of that colour with a darker outline.
 */
class NoteTypeButton extends JButton {

    NoteTypeButton(ClientNoteDialog dialog) {
        super();
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int size = Math.min(getWidth(), getHeight()) - 4;
        int x = (getWidth() - size) / 2;
        int y = (getHeight() - size) / 2;
        Color colour = getBackground();
        g2.setColor(getModel().isPressed() ? colour.darker() : colour);
        g2.fillOval(x, y, size, size);
        g2.setColor(colour.darker());
        g2.drawOval(x, y, size, size);
        g2.dispose();
    }
}
