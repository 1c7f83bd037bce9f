/*
 * Completes or cancels a batch of recalls through the OMS service on behalf of the current user,
 * as a background task. compute returns null on success or the exception it caught. prepare
 * re-enables the interface and routes an Exception to the controller and any other result to the
 * callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class CompleteOrCancelRecallsTask extends BackgroundTask {
	
	final GUIController controller;
	final List recalls;
	final ResultCallback callback;
	CompleteOrCancelRecallsTask(GUIController controller, List recalls, ResultCallback callback) {
		this.controller = controller;
		this.recalls = recalls;
		this.callback = callback;

	}
	
	@Override
	public Object compute() {
		try {
			// The user ID is read when compute runs, not when the task is built; a failure here,
			// such as having no current user, is caught and returned like a service error.
			controller.omsService.completeOrCancelRecall(recalls, controller.getCurrentUser().getUserId());
		} catch (Exception e) {
			return e;
		}
		return null;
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
