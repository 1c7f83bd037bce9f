/*
 * Saves US-specific client data through the controller's insurance service as the current user,
 * then resets the ready status, re-enables the interface and reports to the callback. compute
 * hands back either the client itself or the caught exception, and prepare picks the callback
 * branch by checking whether the result is an Exception, calling handleException before
 * handleError on failure.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;

class CreateOrUpdateClientUSTask extends BackgroundTask
{
	final Client_US client;
	final ResultCallback callback;
	final GUIController_US_Insurance controller;
	
	CreateOrUpdateClientUSTask(GUIController_US_Insurance controller, Client_US client, ResultCallback callback) {
		this.controller = controller;
		this.client = client;
		this.callback = callback;
	}
	
@Override
public Object compute(){
	try {
		controller.insuranceService.createOrUpdateClient_US(client, controller.getCurrentUser());
		return client;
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
