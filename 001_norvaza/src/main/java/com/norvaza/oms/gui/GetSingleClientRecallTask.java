/*
 * Fetches the recall data for a single numeric recall ID through the OMS service as a background
 * task. compute returns what the service returns, or the exception it caught. prepare re-enables
 * the interface and sends an Exception to the controller's handler and anything else to the
 * callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class GetSingleClientRecallTask extends BackgroundTask {
	
	final GUIController controller;
	final long recallId;
	final ResultCallback callback;
	
	GetSingleClientRecallTask(GUIController controller, long recallId, ResultCallback callback) {
		this.controller = controller;
		this.recallId = recallId;
		this.callback = callback;

	}
	
	@Override
	public Object compute() {
		try {
			return controller.omsService.getSingleClientRecallList(recallId);
		} catch (Exception e) {
			return e;
		}
	}

	@Override
	public void prepare() {
		controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
		controller.setInterfaceEnabled(true);
		Object result = getResult();
		if (result instanceof Exception) {
			controller.handleException((Exception) result);
		} else {
			callback.handleSuccess(result);
		}
	}
}
