/*
 * Clears a list of bank deposits through the OMS service. compute returns null on success or the
 * caught Exception; prepare restores the ready status, re-enables the interface, then reports to
 * the controller and the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class ClearBankDepositsTask extends BackgroundTask {
	final List deposits;
	final ResultCallback callback;
	final GUIController controller;

	ClearBankDepositsTask(GUIController controller,
			List deposits, ResultCallback callback) {
		super();
		this.controller = controller;
		this.deposits = deposits;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			this.controller.omsService.clearBankDeposits(this.deposits);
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
		// A failure is shown by the controller first, then the callback's handleError lets its
		// caller react; success passes null on.
		if (results instanceof Exception) {
			this.controller.handleException((Exception) results);
			this.callback.handleError();
		} else
			this.callback.handleSuccess(results);
	}
}
