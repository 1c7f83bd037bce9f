/*
 * Loads the clearinghouse list from the US controller's OMS service and passes it to the callback.
 * The ready status message is set only on success; on failure the exception goes to
 * handleException and the callback's error branch, leaving the previous status text in place.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;

class RetrieveClearinghousesTask extends BackgroundTask
{
	final ResultCallback callback;
	final GUIController_US controller;
	
	RetrieveClearinghousesTask(GUIController_US controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}
	
@Override
public Object compute(){
	try {
		return controller.omsService.retrieveClearinghouses();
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
