package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that calls onSendEmailClicked on the email campaign panel for every action it receives.
 * The event itself is ignored and not passed on.
 */
class EmailCampaignSendEmailActionListener implements ActionListener {

	/** The Marketing Automation EmailCampaignPanel that triggers this action */
	final MarketingAutomationEmailCampaignPanel emailCampaignPanel;

	/**
	 * Creates a new EmailCampaignSendEmailActionListener.
	 *
	 * @param emailCampaignPanel
	 *            The MarketingAutomationEmailCampaignPanel that triggers this action
	 */
	EmailCampaignSendEmailActionListener(
			final MarketingAutomationEmailCampaignPanel emailCampaignPanel) {
		this.emailCampaignPanel = emailCampaignPanel;
	}

	/**
	 * Calls the corresponding JPanel function to handle the event
	 *
	 * @param event
	 *            The ActionEvent received
	 */
	public void actionPerformed(final ActionEvent event) {

		emailCampaignPanel
				.onSendEmailClicked();

	}

}
