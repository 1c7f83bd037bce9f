/*
 * Retrieves the service plans from the OMS service. compute returns them or the caught Exception;
 * prepare re-enables the interface, sends a failure to the controller's handler and the callback's
 * handleError, and on success sets the ready status before passing the plans on.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class RetrieveServicePlansTask extends BackgroundTask {
	final ResultCallback callback;
	final GUIController controller;
	RetrieveServicePlansTask(GUIController controller,
			ResultCallback callback) {
		super();
		this.controller = controller;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			return this.controller.omsService.retrieveServicePlans();
		} catch (Exception e) {
			return e;
		}
	}
	@Override
	public void prepare() {
		this.controller.setInterfaceEnabled(true);
		Object results = getResult();
		if (results instanceof Exception) {
			this.controller.handleException((Exception) results);
			this.callback.handleError();
		} else {
			this.controller.omsClient.setStatusMessage(this.controller.labels
					.getString("READY_STATUS_MESSAGE"));
			this.callback.handleSuccess(results);
		}
	}
}
