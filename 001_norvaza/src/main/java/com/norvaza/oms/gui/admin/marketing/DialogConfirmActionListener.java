package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to the dialog
 * 
 * 
 */
class DialogConfirmActionListener implements ActionListener {

	/** The dialog that handles the event */
	final MarketingCampaignDialog dialog;

	/**
	 * Creates a new DialogConfirmActionListener.
	 * 
	 * @param dialog
	 *            The dialog that handles the event
	 */
	DialogConfirmActionListener(final MarketingCampaignDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Calls the corresponding dialog function to handle the event
	 * 
	 * @param event
	 *            The ActionEvent received
	 */
	public void actionPerformed(final ActionEvent event) {

		// Every action is forwarded with its event to cancelClicked on the dialog. The listener
		// holds no state besides the dialog.
		dialog.cancelClicked(event);

	}
}
