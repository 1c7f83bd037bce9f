/*
 * Reactivates a list of recalls through the OMS service. compute returns null on success or the
 * caught Exception; prepare restores the ready status, re-enables the interface, and passes null
 * to handleSuccess or the failure to the controller's handler, never to the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class ReactivateRecallsTask extends BackgroundTask {
	final List recalls;
	final ResultCallback callback;
	final GUIController controller;
	ReactivateRecallsTask(GUIController controller,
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
			this.controller.omsService.reactivateRecalls(recalls);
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
