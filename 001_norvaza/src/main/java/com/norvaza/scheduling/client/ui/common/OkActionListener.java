package com.norvaza.scheduling.client.ui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards ok button actions to a text input dialog.
 */
class OkActionListener implements ActionListener 
{
    
    /** The owner. */
    final TextInputDialog owner;

    /**
     * Instantiates a new ok action listener.
     *
     * @param singleSelectDialog the text input dialog
     */
    OkActionListener(TextInputDialog singleSelectDialog) 
    {
        owner = singleSelectDialog;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent actionevent) 
    {
        // The press is passed to the dialog, which stores the text and closes.
        owner.okButtonActionPerformed(actionevent);
    }
}
