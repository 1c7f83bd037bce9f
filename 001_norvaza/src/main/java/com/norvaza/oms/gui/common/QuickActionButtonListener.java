package com.norvaza.oms.gui.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

/**
 * A mouse listener class changing the background color of quick action buttons when they are
 * pressed or rolled-over.
 * 
 */
class QuickActionButtonListener extends MouseAdapter
{

    /* The quick action button that is the owner of this listener */
    final JButton button;

    /* The quick action panel that is the owner of this listener */
    final TextComponentQuickActionsPanel owner;

    /**
     * Constructor...
     * 
     * @param parent
     *            the parent quick action panel
     * @param theButton
     *            the quick action button to which to attach the listener
     */
    QuickActionButtonListener(TextComponentQuickActionsPanel parent, JButton theButton)
    {

        // Call the super class constructor
        super();

        // Keep a reference to the parent quick action panel
        owner = parent;

        // Keep a reference to the quick action button
        button = theButton;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.MouseAdapter#mouseEntered(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseEntered(MouseEvent e)
    {

        // Change the button color
        button.setBackground(GuiConstants.darkGray29B);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.MouseAdapter#mouseExited(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseExited(MouseEvent e)
    {

        // Change the button color
        button.setBackground(GuiConstants.darkGray58C);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public void mousePressed(MouseEvent e)
    {

        // Change the button color
        button.setBackground(GuiConstants.darkGray29B);
    }

} // End of QuickActionButtonListener
