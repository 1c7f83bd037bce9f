/*
 * Deletes a client payment through the OMS service in the current user's name, then refreshes that
 * client. compute yields null or the caught Exception; prepare restores the ready status,
 * re-enables the interface and reports through the controller and the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class DeleteClientPaymentTask extends BackgroundTask {
	final ClientPayment payment;
	final ResultCallback callback;
	final GUIController controller;

	DeleteClientPaymentTask(GUIController controller,
			ClientPayment payment, ResultCallback callback) {
		super();
		this.controller = controller;
		this.payment = payment;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			this.controller.omsService.deleteClientPayment(this.payment,
					this.controller.getCurrentUser());
			return null;
		} catch (Exception e) {
			return e;
		}
	}
	@Override
	public void prepare() {
		this.controller.omsClient.setStatusMessage(this.controller.labels
				.getString("READY_STATUS_MESSAGE"));
		this.controller.setInterfaceEnabled(true);
		Object results = getResult();
		if (results instanceof Exception) {
			this.controller.handleException((Exception) results);
			this.callback.handleError();
		} else {
			// The client key pairs the current branch id, narrowed to int, with the payment's
			// client id; the refresh is issued before handleSuccess is called.
			ClientID cId = new ClientID(
					(int) this.controller.currentBranch.getBranchId(),
					this.payment.getClientId().longValue());
			this.controller.omsClient.refreshClient(cId, true);
			this.callback.handleSuccess(results);
		}
	}
}
