/*
 * Clears the unsubmitted claims of one insurer through the OMS service as a background task, then
 * hands the outcome to the UI. compute returns either null or the exception it caught. prepare
 * resets the status text, re-enables the interface, and sends an Exception result to the
 * controller's handler and any other result to the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class ClearUnsubmittedClaimsTask extends BackgroundTask {
	
	final GUIController controller;
	final ResultCallback callback;
	final InsurerID insurerId;
	final List claims;
	
	ClearUnsubmittedClaimsTask(GUIController controller, InsurerID insurerId, List claims, ResultCallback callback) {
		this.controller = controller;
		this.insurerId = insurerId;
		this.claims = claims;
		this.callback = callback;
	}
	
	@Override
	public Object compute() {
		try {
			// Both the insurer ID and the claim list are forwarded unchanged, so the service
			// decides how it treats a null ID or an empty list.
			controller.omsService.clearUnsubmittedClaims(insurerId, claims);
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
