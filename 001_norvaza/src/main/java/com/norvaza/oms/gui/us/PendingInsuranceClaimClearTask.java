package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Clears a pending insurance claim, so it no longer waits for submission; the callback receives the claim.
 * Failures are returned as the result, reported, and end in the callback's handleError.
 */
class PendingInsuranceClaimClearTask extends BackgroundTask
{
	final InsuranceClaim pendingClaim;
	final ResultCallback callback;
	final GUIController_US controller;

	PendingInsuranceClaimClearTask(GUIController_US controller, InsuranceClaim pendingClaim, ResultCallback callback) {
		this.controller = controller;
		this.pendingClaim = pendingClaim;
		this.callback = callback;
	}

@Override
public Object compute(){
	try {
		controller.omsService.clearPendingInsuranceClaim(pendingClaim, controller.currentUser.getUserId());
		return pendingClaim;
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
