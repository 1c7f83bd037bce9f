/*
 * Sends an insurance status update for one entry of a client through the insurance service as the
 * current user; the controller starts it when an insurance entry is removed.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;

class UpdateClientInsuranceStatusTask extends BackgroundTask
{
	final Client client;
	final ClientInsuranceInformation information;
	final ResultCallback callback;
	final GUIController_US_Insurance controller;
	
	UpdateClientInsuranceStatusTask(GUIController_US_Insurance controller, Client client, ClientInsuranceInformation information, ResultCallback callback) {
		this.controller = controller;
		this.client = client;
		this.information = information;
		this.callback = callback;
	}
	
@Override
public Object compute(){
	try {
		controller.insuranceService.updateClientInsuranceInformationStatus(client, information, controller.getCurrentUser());
		// Nothing from the service is kept, so the success callback receives null and the caller
		// relies on its own copy of the information.
		return null;
	} catch (Exception ex) {
		return ex;
	}
}

@Override
public void prepare(){
	controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
	controller.setInterfaceEnabled(true);
	Object _result = getResult();
	if (_result instanceof Exception) {
		controller.handleException((Exception)_result);
		callback.handleError();
	} else {
		callback.handleSuccess(_result);
	}
}
}
