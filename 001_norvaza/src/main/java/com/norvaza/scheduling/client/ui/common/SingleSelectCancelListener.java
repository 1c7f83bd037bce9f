package com.norvaza.scheduling.client.ui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class SingleSelectCancelListener.
 */
class SingleSelectCancelListener implements ActionListener {
    
    /** The owner. */
	final SingleSelectDialog owner;

    /**
     * Instantiates a new single select cancel listener.
     *
     * @param singleSelectDialog the single select dialog
     */
    SingleSelectCancelListener(SingleSelectDialog singleSelectDialog) {
        owner = singleSelectDialog;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent actionevent) {
        // Every press is forwarded to the owning dialog's second-button handler. No state is kept
        // here.
        owner.jButton2ActionPerformed(actionevent);
    }
}
