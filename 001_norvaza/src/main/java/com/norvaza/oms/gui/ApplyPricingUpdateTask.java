/*
 * Applies a list of pricing updates through the OMS service and reports back. compute returns the
 * service's result, or the caught Exception in its place; prepare restores the ready status and
 * re-enables the interface before dispatching the outcome.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class ApplyPricingUpdateTask extends BackgroundTask {
	final List updates;
	final ResultCallback callback;
	final GUIController controller;
	ApplyPricingUpdateTask(GUIController controller,
			List updates,
			ResultCallback callback) {
		super();
		this.controller = controller;
		this.updates = updates;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			return this.controller.omsService.applyPricingUpdate(this.updates);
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
		// On failure only the controller's handler runs; the callback is not told.
		if (results instanceof Exception)
			this.controller.handleException((Exception) results);
		else
			this.callback.handleSuccess(results);
	}
}
