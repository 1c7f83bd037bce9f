package com.norvaza.oms.gui.common;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A rounded button class extending JButton.
 * 
 */
class RoundedButton extends JButton
{

    /* A reference to the Quick Actions panel that is the owner of this class */
    final TextComponentQuickActionsPanel owner;

    /**
     * Constructor...
     * 
     * @param parent
     *            A reference to the Quick Actions panel that is the owner of this class
     * @param icon
     *            the button background icon
     */
    RoundedButton(TextComponentQuickActionsPanel parent, Icon icon)
    {

        // Call the super class constructor
        super(icon);

        // Keep a reference to the Quick Actions panel
        owner = parent;
    }

    /**
     * The fill is painted on a copy of the Graphics so the antialiasing hint does not leak to the
     * caller.
     */
    @Override
    protected void paintComponent(Graphics g)
    {
        // Create a graphics object
        Graphics2D g2 = (Graphics2D) g.create();

        try
        {
            // Turn on antialiasing
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // Fill the button area with the background color
            g2.setColor(getBackground());
            // Both arcs are 10 pixels, giving a corner radius of about 5.
            g2.fillRoundRect(0, 0, getWidth(), getHeight(), 10, 10);

            // Draw a rounded border around the button
            g2.setColor(getBackground());
            // The width and height are reduced by 1 because an outline covers the pixel right of
            // and below its path. The border uses the background color, so it matches the fill.
            g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 10, 10);

            // Draw normally
            super.paintComponent(g);
        }

        // Dispose of all created resources
        finally
        {
            // Dispose of the graphics object
            g2.dispose();
        }
    }

} // End of RoundedButton class
