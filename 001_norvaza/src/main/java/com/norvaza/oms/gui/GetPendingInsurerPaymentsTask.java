/*
 * Fetches the pending payments for one insurer. compute returns them or the caught Exception;
 * prepare restores the ready status, re-enables the interface, then sends a failure to the
 * controller's handler and the callback's handleError, or the payments to handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class GetPendingInsurerPaymentsTask extends BackgroundTask {
	final InsurerID insurerId;
	final ResultCallback callback;
	final GUIController controller;
	GetPendingInsurerPaymentsTask(GUIController controller,
			InsurerID insurerId, ResultCallback callback) {
		super();
		this.controller = controller;
		this.insurerId = insurerId;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			// The insurer id is passed to the service as given.
			return this.controller.omsService
					.getPendingInsurerPayments(this.insurerId);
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
		} else
			this.callback.handleSuccess(results);
	}
}
