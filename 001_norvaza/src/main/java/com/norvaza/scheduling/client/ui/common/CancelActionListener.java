package com.norvaza.scheduling.client.ui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards cancel button actions to a text input dialog.
 */
class CancelActionListener implements ActionListener {
    
    /** The owner. */
    final TextInputDialog owner;

    /**
     * Instantiates a new cancel action listener.
     *
     * @param singleSelectDialog the text input dialog
     */
    CancelActionListener(TextInputDialog singleSelectDialog) {
        owner = singleSelectDialog;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        // The press is passed to the dialog, which clears the result and closes.
        owner.cancelButtonActionPerformed(actionevent);
    }
}
