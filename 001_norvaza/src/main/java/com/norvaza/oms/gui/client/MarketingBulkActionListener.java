/*
 * Action listener for a bulk marketing action: on each event it marks the panel's current recall
 * action and asks the panel's controller to run the bulk action on the stored items with the
 * stored callback.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

class MarketingBulkActionListener implements ActionListener {

	final private List               items;
	final private ResultCallback     callback;
	final private ClientMarketingDetailsPanel panel;

	MarketingBulkActionListener(final ClientMarketingDetailsPanel paramPanel,
								final List paramItems,
								final ResultCallback paramCallback) {
		panel    = paramPanel;
		items    = paramItems;
		callback = paramCallback;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// recallAction is set to 5 before the controller call, so it already holds that value when
		// the controller runs.
		panel.recallAction = 5;
		panel.controller.performBulkAction(items, callback);
	}

}
