/*
 * Fetches the list of pricing updates from the OMS service. compute returns the list or the caught
 * Exception; prepare restores the ready status, re-enables the interface and passes the list to
 * the callback, leaving a failure to the controller's handler alone.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class GetPricingUpdateListTask extends BackgroundTask {
	final ResultCallback callback;
	final GUIController controller;

	GetPricingUpdateListTask(GUIController controller,
			ResultCallback callback) {
		super();
		this.controller = controller;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			return this.controller.omsService
					.getPricingUpdateList();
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
