/*
 * Sends the given claims to the service in a single call from compute, then in prepare routes the
 * outcome by checking whether getResult() holds an Exception. On success the status bar goes back
 * to the ready message and the callback gets the service's result unchanged; the claims list
 * itself is not modified here.
 */
package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import java.util.List;

/**
 * Loads the state change history of the given insurance claims.
 * Failures are returned as the result, reported, and end in the callback's handleError.
 */
class InsuranceClaimStateChangesLoadTask extends BackgroundTask
{
	final List<InsuranceClaim> insuranceClaims;
	final ResultCallback callback;
	final GUIController_US controller;

	InsuranceClaimStateChangesLoadTask(GUIController_US controller, List<InsuranceClaim> insuranceClaims, ResultCallback callback) {
		this.controller = controller;
		this.insuranceClaims = insuranceClaims;
		this.callback = callback;
	}

@Override
public Object compute(){
	try {
		// The list is not checked for null or emptiness before this call.
		return controller.omsService.retrieveInsuranceClaimStateChanges(insuranceClaims);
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
