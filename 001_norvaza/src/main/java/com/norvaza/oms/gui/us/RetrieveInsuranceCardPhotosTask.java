/*
 * Fetches a client's insurance card photos from the insurance service and hands the result
 * unchanged to the success callback.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;

class RetrieveInsuranceCardPhotosTask extends BackgroundTask
{
	final long clientId;
	final ResultCallback callback;
	final GUIController_US_Insurance controller;
	
	RetrieveInsuranceCardPhotosTask(GUIController_US_Insurance controller, long clientId, ResultCallback callback) {
		this.controller = controller;
		this.clientId = clientId;
		this.callback = callback;
	}
	
@Override
public Object compute(){
	try {
		return controller.insuranceService.retrieveClientInsuranceCardPhotos(clientId);
	} catch (Exception ex) {
		return ex;
	}
}

@Override
public void prepare(){
	controller.setInterfaceEnabled(true);
	Object _result = getResult();
	if (_result instanceof Exception) {
		// On failure the callback is not called at all and the status message keeps its previous
		// text; only handleException runs.
		controller.handleException((Exception)_result);
	} else {
		controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
		callback.handleSuccess(_result);
	}
}
}
