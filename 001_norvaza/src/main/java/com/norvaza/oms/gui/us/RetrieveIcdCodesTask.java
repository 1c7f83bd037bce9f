/*
 * Loads the ICD code list from the US controller's OMS service and passes it to the callback; on
 * failure the controller handles the exception and the callback's error branch runs, and the ready
 * status is set only on success.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;

class RetrieveIcdCodesTask extends BackgroundTask
{
	final ResultCallback callback;
	final GUIController_US controller;
	
	RetrieveIcdCodesTask(GUIController_US controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}
	
@Override
public Object compute(){
	try {
		return controller.omsService.retrieveICDCodes();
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
