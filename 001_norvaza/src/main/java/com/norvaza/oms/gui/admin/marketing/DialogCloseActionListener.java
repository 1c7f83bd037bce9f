package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to the dialog
 * 
 * 
 */
class DialogCloseActionListener implements ActionListener {
	/** The dialog that handles the event */
	final MarketingCampaignDialog dialog;

	/**
	 * Creates a new DialogCloseActionListener.
	 * 
	 * @param dialog
	 *            The dialog that handles the event
	 */
	DialogCloseActionListener(final MarketingCampaignDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Calls the corresponding dialog function to handle the event
	 * 
	 * @param event
	 *            The ActionEvent received
	 */
	public void actionPerformed(final ActionEvent event) {
		// Every action is forwarded with its event to saveSettings on the dialog. The listener
		// holds no state besides the dialog.
		dialog.saveSettings(event);
	}
}
