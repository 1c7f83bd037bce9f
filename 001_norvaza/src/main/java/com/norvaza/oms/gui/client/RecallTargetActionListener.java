/*
 * Action listener bound to one recall that opens that recall's client as a targeted client. It
 * reuses an existing targeted client when the controller finds one, otherwise it starts a new one.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientRecallInformation;
import com.norvaza.oms.common.client.TargetedClientInformation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecallTargetActionListener implements ActionListener {

	final private ClientRecallInformation  recall;
	final private ClientMarketingDetailsPanel panel;

	RecallTargetActionListener(final ClientMarketingDetailsPanel paramPanel,
							   final ClientRecallInformation paramRecall) {
		panel     = paramPanel;
		recall = paramRecall;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		panel.recallAction = 3;
		// The lookup uses the recall's client ID. When a match is found it is opened; otherwise a
		// new targeted client is started from the recall's surname, given name, client ID and home
		// telephone number.
		final TargetedClientInformation info =
			panel.controller.getTargetedClientById(recall.getClientID().getId());
		if (info != null) {
			panel.controller.openTargetedClient(info);
		}
		else {
			panel.controller.openNewTargetedClient(recall.getSurname(),
											recall.getGivenName(),
											recall.getClientID(),
											recall.getHomeTelephoneNo());
		}
	}

}
