/*
 * Deletes an insurer payment through the OMS service for the controller's current branch. compute
 * returns null or the caught Exception; prepare restores the ready status, re-enables the
 * interface, and sends a failure to both the controller's handler and the callback's handleError,
 * success to handleSuccess with null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class DeleteInsurerPaymentTask extends BackgroundTask {
	final InsurerPayment payment;
	final ResultCallback callback;
	final GUIController controller;

	DeleteInsurerPaymentTask(GUIController controller,
			InsurerPayment payment, ResultCallback callback) {
		super();
		this.controller = controller;
		this.payment = payment;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			// The branch is read when compute runs, not when the task is built.
			this.controller.omsService.deleteInsurerPayment(this.payment,
							this.controller.currentBranch);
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
		} else
			this.callback.handleSuccess(results);
	}
}
