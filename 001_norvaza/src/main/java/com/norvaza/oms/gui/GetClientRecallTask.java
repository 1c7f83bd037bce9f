/*
 * Loads one client recall by its string ID through the OMS service as a background task. compute
 * returns the recall or the exception it caught. prepare re-enables the interface and routes an
 * Exception to the controller's handler and any other value, including null, to the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class GetClientRecallTask extends BackgroundTask {
	
	final GUIController controller;
	final String recallId;
	final ResultCallback callback;
	
	GetClientRecallTask(GUIController controller, String recallId, ResultCallback callback) {
		this.controller = controller;
		this.recallId = recallId;
		this.callback = callback;
	}
	
	@Override
	public Object compute() {
		try {
			return controller.omsService.getClientRecallByRecallId(recallId);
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
