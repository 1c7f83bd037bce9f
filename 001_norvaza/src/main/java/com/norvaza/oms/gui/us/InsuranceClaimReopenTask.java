package com.norvaza.oms.gui.us;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Reopens a closed insurance claim; the callback receives the reopened claim.
 * Failures are returned as the result, reported, and end in the callback's handleError.
 */
class InsuranceClaimReopenTask extends BackgroundTask
{
	final Long claimId;
	final ResultCallback callback;
	final GUIController_US controller;

	InsuranceClaimReopenTask(GUIController_US controller, Long claimId, ResultCallback callback) {
		this.controller = controller;
		this.claimId = claimId;
		this.callback = callback;
	}

@Override
public Object compute(){
	try {
		return controller.omsService.reopenInsuranceClaim(claimId.longValue(), controller.currentUser.getUserId());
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
