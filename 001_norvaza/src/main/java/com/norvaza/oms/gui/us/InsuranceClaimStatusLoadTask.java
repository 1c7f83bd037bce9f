/*
 * Asks the service for the claim statuses in compute; prepare then reports an Exception result or,
 * otherwise, restores the ready status message and passes the result to the callback. Unlike
 * InsuranceClaimStatusSaveTask, this task leaves the settings' cached statuses as they are.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Loads the insurance claim statuses.
 * Failures are returned as the result, reported, and end in the callback's handleError.
 */
class InsuranceClaimStatusLoadTask extends BackgroundTask
{
	final ResultCallback callback;
	final GUIController_US controller;

	InsuranceClaimStatusLoadTask(GUIController_US controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

@Override
public Object compute(){
	try {
		return controller.omsService.retrieveInsuranceClaimStatuses();
	} catch (Exception ex) {
		return ex;
	}
}

@Override
public void prepare(){
	// Runs on both branches, before the result is inspected.
	controller.setInterfaceEnabled(true);
	Object _result = getResult();
	if (_result instanceof Exception) {
		controller.handleException((Exception)_result);
		callback.handleError();
	} else {
		controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
		callback.handleSuccess(_result);
	}
}
}
