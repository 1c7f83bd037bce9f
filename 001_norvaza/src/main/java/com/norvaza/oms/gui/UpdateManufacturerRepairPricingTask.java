/*
 * Updates a manufacturer repair pricing entry through the OMS service and refreshes the
 * controller's cached repair list. compute returns the repair or the caught Exception; prepare
 * re-enables the interface, reports a failure to the handler and handleError, and on success sets
 * the ready status and passes the repair on.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.product.Repair;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateManufacturerRepairPricingTask extends BackgroundTask {
	final Repair repair;
	final boolean flag;
	final ResultCallback callback;
	final GUIController controller;

	UpdateManufacturerRepairPricingTask(GUIController controller,
			Repair repair, boolean flag, ResultCallback callback) {
		super();
		this.controller = controller;
		this.repair = repair;
		this.flag = flag;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			this.controller.omsService.updateManufacturerRepairPricing(this.repair,
					this.flag);
			// Replace the cached entry with the updated one
			this.controller.globalSettings.getRepairs().remove(
					this.repair);
			// remove drops one element equal to the repair; if none matches, the add still appends
			// it, and a failed service call skips both steps.
			this.controller.globalSettings.getRepairs().add(this.repair);
			return this.repair;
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
