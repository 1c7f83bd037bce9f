/*
 * compute asks the service for the invoices of the client id, and prepare reads that result
 * through getResult, re-enables the interface and then takes the error or the success path.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Loads the client's open submitted invoices.
 * Failures are returned as the result, reported, and end in the callback's handleError.
 */
class ClientOpenInvoicesLoadTask extends BackgroundTask
{
	final Long clientId;
	final ResultCallback callback;
	final GUIController_US controller;

	ClientOpenInvoicesLoadTask(GUIController_US controller, Long clientId, ResultCallback callback) {
		this.controller = controller;
		this.clientId = clientId;
		this.callback = callback;
	}

@Override
public Object compute(){
	try {
		// A null clientId fails when unboxed, and the catch turns that failure into the result
		// like any other.
		return controller.omsService.retrieveClientOpenInvoices(clientId.longValue());
	} catch (Exception ex) {
		return ex;
	}
}

@Override
public void prepare(){
	controller.setInterfaceEnabled(true);
	Object _result = getResult();
	// Exceptions come back as the result rather than being thrown, so the result is told apart by
	// its type.
	if (_result instanceof Exception) {
		controller.handleException((Exception)_result);
		callback.handleError();
	} else {
		controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
		callback.handleSuccess(_result);
	}
}
}
