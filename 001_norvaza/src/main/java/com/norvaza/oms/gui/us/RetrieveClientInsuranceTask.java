/*
 * Loads the insurance information of one client through the insurance service and passes the
 * service's result unchanged to the success callback.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;

class RetrieveClientInsuranceTask extends BackgroundTask
{
	final long clientId;
	final ResultCallback callback;
	final GUIController_US_Insurance controller;
	
	RetrieveClientInsuranceTask(GUIController_US_Insurance controller, long clientId, ResultCallback callback) {
		this.controller = controller;
		this.clientId = clientId;
		this.callback = callback;
	}
	
@Override
public Object compute(){
	try {
		return controller.insuranceService.getClientInsuranceInformation(clientId);
	} catch (Exception ex) {
		return ex;
	}
}

@Override
public void prepare(){
	controller.setInterfaceEnabled(true);
	Object _result = getResult();
	if (_result instanceof Exception) {
		// A failure goes only to handleException; neither the callback nor the status message is
		// touched.
		controller.handleException((Exception)_result);
	} else {
		controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
		callback.handleSuccess(_result);
	}
}
}
