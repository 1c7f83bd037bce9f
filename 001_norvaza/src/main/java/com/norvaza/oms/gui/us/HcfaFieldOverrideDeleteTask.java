package com.norvaza.oms.gui.us;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Deletes an HCFA field override; the callback receives the deleted entry's id.
 * Failures are returned as the result, reported, and end in the callback's handleError.
 */
class HcfaFieldOverrideDeleteTask extends BackgroundTask
{
	final long entryId;
	final ResultCallback callback;
	final GUIController_US controller;

	HcfaFieldOverrideDeleteTask(GUIController_US controller, long entryId, ResultCallback callback) {
		this.controller = controller;
		this.entryId = entryId;
		this.callback = callback;
	}

@Override
public Object compute(){
	try {
		controller.omsService.deleteHCFAFieldOverride(entryId);
		return Long.valueOf(entryId);
	} catch (Exception ex) {
		return ex;
	}
}

@Override
public void prepare(){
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
