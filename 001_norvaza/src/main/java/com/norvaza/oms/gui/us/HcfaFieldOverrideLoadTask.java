package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.HCFAFieldOverride;
import com.norvaza.oms.gui.common.BackgroundTask;
import java.util.ArrayList;
import java.util.Collection;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Loads the HCFA field overrides.
 * Failures are returned as the result, reported, and end in the callback's handleError.
 */
class HcfaFieldOverrideLoadTask extends BackgroundTask
{
	final ResultCallback callback;
	final GUIController_US controller;

	HcfaFieldOverrideLoadTask(GUIController_US controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

@Override
public Object compute(){
	try {
		return controller.omsService.retrieveHCFAFieldOverrides();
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
		// the settings' overrides (the claim form's and the edit dialog's) follow the loaded ones, as the next log-in would read them
		((GlobalSettings_US) controller.globalSettings).setHCFAFieldOverrides(new ArrayList<HCFAFieldOverride>((Collection<HCFAFieldOverride>) _result));
		controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
		callback.handleSuccess(_result);
	}
}
}
