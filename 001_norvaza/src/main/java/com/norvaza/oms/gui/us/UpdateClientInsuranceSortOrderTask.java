/*
 * Persists the insurance sort order of a US client through the insurance service as the current
 * user. The ready status and the interface are restored before the result is checked, so both
 * happen on success and failure; the callback then gets null on success, or handleError after
 * handleException on failure.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.BackgroundTask;

class UpdateClientInsuranceSortOrderTask extends BackgroundTask
{
	final Client_US clientUS;
	final ResultCallback callback;
	final GUIController_US_Insurance controller;
	
	UpdateClientInsuranceSortOrderTask(GUIController_US_Insurance controller, Client_US clientUS, ResultCallback callback) {
		this.controller = controller;
		this.clientUS = clientUS;
		this.callback = callback;
	}
	
@Override
public Object compute(){
	try {
		controller.insuranceService.updateClientInsuranceInformationSortOrder(clientUS, controller.getCurrentUser());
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
