package com.norvaza.oms.gui.admin.marketing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that forwards action events to the email campaign panel
 *
 *
 */
class EmailCampaignEditTemplateActionListener implements ActionListener {

	/** The Marketing Automation EmailCampaignPanel that triggers this action */
	final MarketingAutomationEmailCampaignPanel emailCampaignPanel;

	/**
	 * Creates a new EmailCampaignEditTemplateActionListener.
	 *
	 * @param emailCampaignPanel
	 *            The MarketingAutomationEmailCampaignPanel that triggers this action
	 */
	EmailCampaignEditTemplateActionListener(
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

		// Every action is forwarded unchanged to handleCampaignAction, so the panel receives the
		// original event. This listener holds no state besides the panel it was given.
		emailCampaignPanel.handleCampaignAction(event);

	}

}
