/*
 * On an action, records 2 as the panel's pending action. It then requests the selected invoice's
 * order, passing the callback given at construction.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Records pending action 2 and requests the selected invoice's order */
class ReceivablesTransactionDetailsListener implements ActionListener {
	ThirdPartyReceivablesPanel panel;
	ResultCallback callback;

	ReceivablesTransactionDetailsListener(ThirdPartyReceivablesPanel panel, ResultCallback callback) {
		this.panel = panel;
		this.callback = callback;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		panel.pendingAction = 2;
		// Needs panel.invoice to be set; it is null whenever the table has no selected row.
		panel.omsClient.requestOrder(new ClientOrderID(panel.invoice.getOrderId()), callback);
	}
}
