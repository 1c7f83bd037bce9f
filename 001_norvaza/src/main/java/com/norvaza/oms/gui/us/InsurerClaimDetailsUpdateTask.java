package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Saves the details of one insurer's claim; replace overwrites the stored details instead of merging them. The callback receives the saved claim.
 * Failures are returned as the result, reported, and end in the callback's handleError.
 */
class InsurerClaimDetailsUpdateTask extends BackgroundTask
{
	final InsuranceClaimInsurerClaim insurerClaim;
	final boolean replace;
	final ResultCallback callback;
	final GUIController_US controller;

	InsurerClaimDetailsUpdateTask(GUIController_US controller, InsuranceClaimInsurerClaim insurerClaim, boolean replace, ResultCallback callback) {
		this.controller = controller;
		this.insurerClaim = insurerClaim;
		this.replace = replace;
		this.callback = callback;
	}

@Override
public Object compute(){
	try {
		controller.omsService.updateInsuranceClaimInsurerClaim(insurerClaim, replace, controller.currentUser.getUserId());
		return insurerClaim;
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
