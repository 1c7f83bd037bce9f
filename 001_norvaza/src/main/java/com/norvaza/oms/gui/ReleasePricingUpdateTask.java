/*
 * Releases a pricing update, passing a flag through to the OMS service. compute returns the
 * service's result or the caught Exception; prepare restores the ready status, re-enables the
 * interface and reports to the controller and the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.pricingupdate.PricingUpdate;

class ReleasePricingUpdateTask extends BackgroundTask {
	final PricingUpdate update;
	final boolean flag;
	final ResultCallback callback;
	final GUIController controller;
	ReleasePricingUpdateTask(GUIController controller,
			PricingUpdate update,
			boolean flag,
			ResultCallback callback) {
		super();
		this.controller = controller;
		this.update = update;
		this.flag = flag;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			return this.controller.omsService.releasePricingUpdate(
					this.update, this.flag);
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
		// The service's result is not passed on: success calls handleSuccess with null, failure
		// calls both the handler and handleError.
		if (results instanceof Exception) {
			this.controller.handleException((Exception) results);
			this.callback.handleError();
		} else
			this.callback.handleSuccess(null);
	}
}
