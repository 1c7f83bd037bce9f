package com.norvaza.scheduling.client.ui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Class SingleSelectOkListener.
 */
class SingleSelectOkListener implements ActionListener
{

	/** The owner. */
	final SingleSelectDialog owner;

	/**
	 * Instantiates a new single select OK listener.
	 *
	 * @param singleSelectDialog the single select dialog
	 */
	SingleSelectOkListener(SingleSelectDialog singleSelectDialog) {
		owner = singleSelectDialog;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent actionevent) {
		// Every press is forwarded to the owning dialog's first-button handler. This listener
		// keeps no state.
		owner.jButton1ActionPerformed(actionevent);
	}
}
