/*
 * Action listener bound to one recall; each event asks the panel's controller to open that
 * recall's client.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientRecallInformation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecallClientActionListener implements ActionListener {

	final private ClientRecallInformation recall;
	final private ClientMarketingDetailsPanel panel;

	RecallClientActionListener(final ClientMarketingDetailsPanel paramPanel,
							   final ClientRecallInformation paramRecall) {
		panel     = paramPanel;
		recall = paramRecall;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// The recall's client ID is cast to ClientID before it is passed to openClient.
		panel.controller.openClient((ClientID)recall.getClientID());
	}

}
