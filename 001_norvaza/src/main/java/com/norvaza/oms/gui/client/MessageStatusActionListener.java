/*
 * Action listener that opens the email content view for the panel's selected campaign, using that
 * campaign's message id and delivery status with the stored component as parent.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.admin.marketing.MarketingTemplateUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageStatusActionListener implements ActionListener {

	final private Component component;
	final private ClientMarketingDetailsPanel panel;

	MessageStatusActionListener(final ClientMarketingDetailsPanel paramPanel,
								final Component paramComponent) {
		panel     = paramPanel;
		component = paramComponent;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// selectedCampaign is read when the action fires, not at construction, so this shows
		// whichever campaign is selected at that moment.
		MarketingTemplateUtil.showEmailContent(component,
											   panel.selectedCampaign.getMessageId(),
											   panel.selectedCampaign.getDeliveryStatus());
	}

}
