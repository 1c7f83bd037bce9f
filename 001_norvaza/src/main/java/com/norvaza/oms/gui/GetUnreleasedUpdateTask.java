/*
 * Fetches the unreleased update from the OMS service. compute returns it or the caught Exception;
 * prepare restores the ready status, re-enables the interface, hands a failure only to the
 * controller's handler and the result to the callback's handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class GetUnreleasedUpdateTask extends BackgroundTask {
	final ResultCallback callback;
	final GUIController controller;

	GetUnreleasedUpdateTask(GUIController controller,
			ResultCallback callback) {
		super();
		this.controller = controller;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			return this.controller.omsService.getUnreleasedUpdate();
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
