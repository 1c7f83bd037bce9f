/*
 * Clears a list of processed claims through the OMS service as a background task, then restores
 * the interface. compute catches any exception and returns it instead of throwing, and returns
 * null on success. prepare tells the two cases apart by type: an Exception goes to the
 * controller's handler, anything else goes to the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class ClearProcessedClaimsTask extends BackgroundTask {
	
	final GUIController controller;
	final ResultCallback callback;
	final List claims;
	
	ClearProcessedClaimsTask(GUIController controller, List claims, ResultCallback callback) {
		this.controller = controller;
		this.claims = claims;
		this.callback = callback;
	}
	
	@Override
	public Object compute() {
		try {
			// The list goes to the service as given, with no check for null or empty.
			controller.omsService.clearProcessedClaims(claims);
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
			controller.handleException((Exception)result);
		} else {
			callback.handleSuccess(result);
		}
	}
}
