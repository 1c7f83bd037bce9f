/*
 * Sets one integer status on a list of pricing updates through the OMS service. compute returns
 * null or the caught Exception; prepare restores the ready status, re-enables the interface, and
 * sends a failure to the controller's handler only, success to handleSuccess with null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class UpdatePricingUpdateStatusTask extends BackgroundTask {
	final List updates;
	final int status;
	final ResultCallback callback;
	final GUIController controller;

	UpdatePricingUpdateStatusTask(GUIController controller,
			List updates, int status, ResultCallback callback) {
		super();
		this.controller = controller;
		this.updates = updates;
		this.status = status;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			// The status value is passed through unchecked; its meaning is left to the service.
			this.controller.omsService.updatePricingUpdateStatus(
					this.updates, this.status);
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
		if (results instanceof Exception)
			this.controller.handleException((Exception) results);
		else
			this.callback.handleSuccess(results);
	}
}
