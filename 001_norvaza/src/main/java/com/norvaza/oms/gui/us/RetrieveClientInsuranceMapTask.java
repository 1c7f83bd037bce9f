/*
 * Fetches insurance information for two clients in one service call and gives the result to the
 * callback; the controller uses it when reassigning insurance from one client to another.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;

class RetrieveClientInsuranceMapTask extends BackgroundTask
{
	final long firstClientId;
	final long secondClientId;
	final ResultCallback callback;
	final GUIController_US_Insurance controller;
	
	RetrieveClientInsuranceMapTask(GUIController_US_Insurance controller, long firstClientId, long secondClientId, ResultCallback callback) {
		this.controller = controller;
		this.firstClientId = firstClientId;
		this.secondClientId = secondClientId;
		this.callback = callback;
	}
	
@Override
public Object compute(){
	try {
		return controller.insuranceService.getClientInsuranceInformationMap(firstClientId, secondClientId);
	} catch (Exception ex) {
		return ex;
	}
}

@Override
public void prepare(){
	controller.setInterfaceEnabled(true);
	Object _result = getResult();
	if (_result instanceof Exception) {
		// On failure only handleException runs: the callback gets no handleError call and the
		// status message is not reset.
		controller.handleException((Exception)_result);
	} else {
		controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
		callback.handleSuccess(_result);
	}
}
}
