/*
 * Sends the panel's selected stock aids, read at click time, to the controller's updateStockAids,
 * along with the trip id fixed when this listener was built and the result panel as callback.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockAidActionListener implements ActionListener
{
	final InventoryPanel panel;
	final long tripId;
	final ResultPanel callback;

	StockAidActionListener(final InventoryPanel panel, final long tripId, final ResultPanel callback)
	{
		this.panel = panel;
		this.tripId = tripId;
		this.callback = callback;
	}

	public void actionPerformed(ActionEvent e)
	{
		panel.controller.updateStockAids(panel.selectedAids, tripId, callback);
	}
}
