package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

/**
 * Assign listener for the selected recalls.
 */
class MarketingAssignListener implements ActionListener {

	final List items;
	final ResultCallback model;
	final ClientMarketingDetailsPanel panel;

	MarketingAssignListener(ClientMarketingDetailsPanel panel, List items, ResultCallback model) {
		this.panel = panel;
		this.items = items;
		this.model = model;
	}

	public void actionPerformed(ActionEvent event) {
		// Stores action code 4 on the panel before assigning. The items and callback are the ones
		// captured at construction, not re-read at click time.
		panel.recallAction = 4;
		panel.controller.reassignClientRecalls(items, model);
	}

}
