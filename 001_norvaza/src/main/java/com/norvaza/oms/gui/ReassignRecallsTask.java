/*
 * Reassigns a list of recalls to the current user through the OMS service and hands the first
 * recall back. compute returns that recall or the caught Exception; prepare restores the ready
 * status, re-enables the interface and dispatches the outcome.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class ReassignRecallsTask extends BackgroundTask {
	final List recalls;
	final ResultCallback callback;
	final GUIController controller;
	ReassignRecallsTask(GUIController controller,
			List recalls,
			ResultCallback callback) {
		super();
		this.controller = controller;
		this.recalls = recalls;
		this.callback = callback;
	}
	@Override
	public Object compute() {
		try {
			this.controller.omsService.reassignRecalls(recalls,
					this.controller.getCurrentUser().getUserId());
			// An empty list makes get(0) throw after the service call has run, so the reassignment
			// stands but is reported as a failure.
			return recalls.get(0);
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
