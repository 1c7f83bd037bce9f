package com.norvaza.scheduling.client.ui.common;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The Class WindowCloseAdapter.
 */
class WindowCloseAdapter extends WindowAdapter 
{
    
    /** The owner. */
    final SingleSelectDialog owner;

    /**
     * Instantiates a new window close adapter.
     *
     * @param singleSelectDialog the single select dialog
     */
    WindowCloseAdapter(SingleSelectDialog singleSelectDialog) {
        super();
        owner = singleSelectDialog;
    }

    /* (non-Javadoc)
     * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
     */
    @Override
    public void windowClosing(WindowEvent event) {
        // The title-bar close goes through the dialog's own close handling, and the event is
        // passed along.
        owner.closeDialog(event);
    }
}
