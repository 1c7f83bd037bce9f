/*
 * Opens the selected campaign's email content, using the stored component as the parent and the
 * panel's selectedCampaign read at click time. The selection listener disables the send-mail
 * button and sets selectedCampaign to null when nothing is selected.
 */
package com.norvaza.oms.gui.client;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the content of the selected marketing email
 */
class MarketingResendListener implements ActionListener {

	final ClientMarketingDetailsPanel panel;
	final Component component;

	MarketingResendListener(ClientMarketingDetailsPanel panel, Component component) {
		this.panel = panel;
		this.component = component;
	}

	public void actionPerformed(ActionEvent event) {
		com.norvaza.oms.gui.admin.marketing.MarketingTemplateUtil.showEmailContent(component, panel.selectedCampaign.getMessageId(), panel.selectedCampaign.getDeliveryStatus());
	}

}
