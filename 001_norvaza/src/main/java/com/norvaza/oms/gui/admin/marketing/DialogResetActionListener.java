package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to the dialog
 * 
 * 
 */
class DialogResetActionListener implements ActionListener {
	/** The dialog that handles the event */
	final MarketingCampaignDialog dialog;

	/**
	 * Creates a new DialogResetActionListener.
	 * 
	 * @param dialog
	 *            The dialog that handles the event
	 */
	DialogResetActionListener(final MarketingCampaignDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Calls the corresponding dialog function to handle the event
	 * 
	 * @param event
	 *            The ActionEvent received
	 */
	public void actionPerformed(final ActionEvent event) {
		// Every action calls openTranslationDialog on the dialog. The event itself is not passed
		// on.
		dialog.openTranslationDialog();
	}
}
