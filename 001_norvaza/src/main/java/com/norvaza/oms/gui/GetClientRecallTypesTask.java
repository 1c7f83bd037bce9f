/*
 * Loads the list of client recall types through the OMS service as a background task. On success,
 * prepare fires a property change named for the recall toolbar notification before it hands the
 * list to the callback. On failure it passes the exception to the controller, and that event is
 * not fired.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class GetClientRecallTypesTask extends BackgroundTask {
	
	final GUIController controller;
	final ResultCallback callback;
	
	GetClientRecallTypesTask(GUIController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}
	
	@Override
	public Object compute() {
		try {
			return controller.omsService.getClientRecallTypeList();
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
			// The event is fired with null old and new values, so listeners only learn that it
			// happened, not what changed.
			controller.firePropertyChange("actionRequiredRecallToolbarNotification", null, null);
			callback.handleSuccess(result);
		}
	}
}
