package com.norvaza.scheduling.client.ui.common;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes a text input dialog when its window is closing.
 */
class WindowCloseListener extends WindowAdapter 
{
    
    /** The owner. */
    final TextInputDialog owner;

    /**
     * Instantiates a new window close listener.
     *
     * @param singleSelectDialog the text input dialog
     */
    WindowCloseListener(TextInputDialog singleSelectDialog) 
    {
        super();
        owner = singleSelectDialog;
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
     */
    @Override
    public void windowClosing(WindowEvent event) 
    {
        // A title-bar close is a cancel: result is cleared as Cancel clears it, so the caller sees
        // null rather than the text of an earlier dialog.
        TextInputDialog.setResult(null);
        owner.closeDialog2(event);
    }
}
