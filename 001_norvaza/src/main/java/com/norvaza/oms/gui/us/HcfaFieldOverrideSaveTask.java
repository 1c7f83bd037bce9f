package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.us.HCFAFieldOverride;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Creates or updates an HCFA field override; the service's entry id is written back and the callback receives the saved override.
 * Failures are returned as the result, reported, and end in the callback's handleError.
 */
class HcfaFieldOverrideSaveTask extends BackgroundTask
{
	final HCFAFieldOverride override;
	final ResultCallback callback;
	final GUIController_US controller;

	HcfaFieldOverrideSaveTask(GUIController_US controller, HCFAFieldOverride override, ResultCallback callback) {
		this.controller = controller;
		this.override = override;
		this.callback = callback;
	}

@Override
public Object compute(){
	try {
		Long entryId = controller.omsService.createOrUpdateHCFAFieldOverride(override);
		override.setEntryId(entryId);
		return override;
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
