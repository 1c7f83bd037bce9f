/*
 * Fetches the bank deposits for one client id, using a query the controller builds from that id.
 * compute returns the deposits or the caught Exception; prepare restores the ready status,
 * re-enables the interface and passes the deposits to the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class GetBankDepositsTask extends BackgroundTask {
	final long clientId;
	final ResultCallback callback;
	final GUIController controller;

	GetBankDepositsTask(GUIController controller,
			long clientId, ResultCallback callback) {
		super();
		this.controller = controller;
		this.clientId = clientId;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			// The query is built inside the try, so a failure in toDepositQuery is reported just
			// like a service failure.
			return this.controller.omsService.getBankDeposits(
					this.controller.toDepositQuery(this.clientId));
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
		if (results instanceof Exception)
			this.controller.handleException((Exception) results);
		else
			this.callback.handleSuccess(results);
	}
}
