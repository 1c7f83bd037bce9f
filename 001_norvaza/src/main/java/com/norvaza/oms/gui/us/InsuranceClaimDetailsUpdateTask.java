package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Saves the details of an insurance claim; replace overwrites the stored details instead of merging them. The callback receives the saved claim.
 * Failures are returned as the result, reported, and end in the callback's handleError.
 */
class InsuranceClaimDetailsUpdateTask extends BackgroundTask
{
	final boolean replace;
	final InsuranceClaim insuranceClaim;
	final ResultCallback callback;
	final GUIController_US controller;

	InsuranceClaimDetailsUpdateTask(GUIController_US controller, boolean replace, InsuranceClaim insuranceClaim, ResultCallback callback) {
		this.controller = controller;
		this.replace = replace;
		this.insuranceClaim = insuranceClaim;
		this.callback = callback;
	}

@Override
public Object compute(){
	try {
		controller.omsService.updateInsuranceClaim(insuranceClaim, replace, controller.currentUser.getUserId());
		// the callers take a null result as the claim stored (the HCFA viewer then archives its form)
		return null;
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
