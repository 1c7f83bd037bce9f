package com.norvaza.oms.gui.us;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Loads up to listSize pending insurance claims of a branch, filtered by trip, claim status and insurer (0 means any).
 * Failures are returned as the result, reported, and end in the callback's handleError.
 */
class PendingInsuranceClaimsLoadTask extends BackgroundTask
{
	final int branchId;
	final int listSize;
	final long tripId;
	final long insuranceClaimStatusId;
	final long insurerId;
	final ResultCallback callback;
	final GUIController_US controller;

	PendingInsuranceClaimsLoadTask(GUIController_US controller, int branchId, int listSize, long tripId, long insuranceClaimStatusId, long insurerId, ResultCallback callback) {
		this.controller = controller;
		this.branchId = branchId;
		this.listSize = listSize;
		this.tripId = tripId;
		this.insuranceClaimStatusId = insuranceClaimStatusId;
		this.insurerId = insurerId;
		this.callback = callback;
	}

@Override
public Object compute(){
	try {
		return controller.omsService.retrievePendingInsuranceClaims(branchId, listSize, tripId, insuranceClaimStatusId, insurerId);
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
