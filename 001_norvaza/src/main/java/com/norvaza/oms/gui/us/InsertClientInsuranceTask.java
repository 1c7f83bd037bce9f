/*
 * Inserts a new insurance entry for a client through the insurance service as the current user,
 * stores the returned entry id on the information object and hands that object to the success
 * callback. A failure is returned as the exception and routed to handleException and then the
 * callback's error branch.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;

class InsertClientInsuranceTask extends BackgroundTask
{
	final Client client;
	final ClientInsuranceInformation information;
	final ResultCallback callback;
	final GUIController_US_Insurance controller;
	
	InsertClientInsuranceTask(GUIController_US_Insurance controller, Client client,
		ClientInsuranceInformation information, ResultCallback callback) {
		this.controller = controller;
		this.client = client;
		this.information = information;
		this.callback = callback;
	}
	
@Override
public Object compute(){
	try {
		Long entryId = controller.insuranceService.insertClientInsuranceInformation(client, information, controller.getCurrentUser());
		// Mutates the caller's object, so whoever passed it sees the new id once compute has run.
		information.setEntryId(entryId);
		return information;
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
