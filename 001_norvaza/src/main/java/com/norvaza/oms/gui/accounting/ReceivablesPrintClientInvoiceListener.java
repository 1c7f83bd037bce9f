/*
 * On an action, sets the panel's pending action to 8. It then requests the order behind the
 * selected invoice, with the callback supplied at construction.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Records pending action 8 and requests the selected invoice's order */
class ReceivablesPrintClientInvoiceListener implements ActionListener {
	ThirdPartyReceivablesPanel panel;
	ResultCallback callback;

	ReceivablesPrintClientInvoiceListener(ThirdPartyReceivablesPanel panel, ResultCallback callback) {
		this.panel = panel;
		this.callback = callback;
	}
	@Override
	public void actionPerformed(ActionEvent event) {
		panel.pendingAction = 8;
		// Needs panel.invoice to be set; it is null whenever the table has no selected row.
		panel.omsClient.requestOrder(new ClientOrderID(panel.invoice.getOrderId()), callback);
	}
}
