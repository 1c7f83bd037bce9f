package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;

class RoundedLabel
        extends JLabel {

    final ClientJournalPanel panel;

    RoundedLabel(ClientJournalPanel cap, String text, Icon icon, int alignment)
    {
        super(text, icon, alignment);
        this.panel = cap;
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        // Drawing on a copy keeps the antialiasing and color changes off the shared Graphics. The
        // copy is disposed in finally.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            // Enable antialiasing for smoother rounded edges
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // Set background color and draw rounded rectangle
            g2.setColor(GuiConstants.darkGray58C);
            g2.fillRoundRect(0, 0, getWidth(), getHeight(), 10, 10);

            g2.setColor(GuiConstants.darkGray58C);
            // The border uses width and height minus 1 so that its right and bottom edges fall
            // inside the component; 10 is the corner arc.
            g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 10, 10); // Draw border with corner radius

            // Now call the super method to paint the text and icon
            super.paintComponent(g);
        } finally {
            g2.dispose();
        }
    }
}
