package com.norvaza.oms.gui.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener used to adjust the caret position after clicking on a masked text field
 * 
 */
class MaskedTextFieldClickListener extends MouseAdapter
{

    /* The masked text field owner of this listener */
    final MaskedTextField field;

    /**
     * Constructor...
     * 
     * @param owner
     *            the masked text field owner of this listener
     */
    MaskedTextFieldClickListener(MaskedTextField owner)
    {
        // Call the super class constructor
        super();

        // Keep a reference to the owner field
        field = owner;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseClicked(MouseEvent e)
    {
        // Adjust the caret position
        field.adjustCaret();
    }

} // End of MaskedTextFieldClickListener class
