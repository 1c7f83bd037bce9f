/*
 * Enters an insurer payment with its allocations against a reference id, unless it already carries
 * a gateway response. compute returns the service's result, the payment's own id, or the caught
 * Exception; prepare restores the ready status, re-enables the interface and reports through an
 * optional callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class EnterInsurerPaymentTask extends BackgroundTask {
	final InsurerPayment payment;
	final long referenceId;
	final List allocations;
	final ResultCallback callback;
	final GUIController controller;

	EnterInsurerPaymentTask(GUIController controller,
			InsurerPayment payment, long referenceId, List allocations,
			ResultCallback callback) {
		super();
		this.controller = controller;
		this.payment = payment;
		this.referenceId = referenceId;
		this.allocations = allocations;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			// Only enter the payment when no gateway response exists yet
			if (payment.getGatewayResponse() == null)
				return this.controller.omsService.enterInsurerPayment(this.referenceId,
								this.payment, this.allocations);
			// An already answered payment is not entered again; its existing id is handed on as
			// the result instead.
			return payment.getPaymentId();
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
			// The callback may be null, in which case only the controller's handler sees a
			// failure.
			if (this.callback != null)
				this.callback.handleError();
		} else if (this.callback != null)
			this.callback.handleSuccess(results);
	}
}
