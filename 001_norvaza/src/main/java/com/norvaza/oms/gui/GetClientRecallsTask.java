/*
 * Loads several client recalls by a list of recall IDs through the OMS service as a background
 * task. compute returns the service result or the caught exception. prepare restores the status
 * text and the interface, then sends an Exception to the controller and any other result to the
 * callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class GetClientRecallsTask extends BackgroundTask {
	
	final GUIController controller;
	final List recallIds;
	final ResultCallback callback;
	
	GetClientRecallsTask(GUIController controller, List recallIds, ResultCallback callback) {
		this.controller = controller;
		this.recallIds = recallIds;
		this.callback = callback;
	}
	
	@Override
	public Object compute() {
		try {
			// The ID list is forwarded as given; its element type is not checked here.
			return controller.omsService.getClientRecallsByRecallId(recallIds);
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
