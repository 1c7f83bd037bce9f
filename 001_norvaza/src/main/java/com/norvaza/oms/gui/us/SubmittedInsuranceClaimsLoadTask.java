package com.norvaza.oms.gui.us;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Loads submitted insurance claims for a client or a branch, filtered by trip, claim status and insurer (0 means any). A null list size loads all; recursive also loads the claims' insurer claims.
 * Failures are returned as the result, reported, and end in the callback's handleError.
 */
class SubmittedInsuranceClaimsLoadTask extends BackgroundTask
{
	final Long clientId;
	final Integer branchId;
	final Integer listSize;
	final long tripId;
	final long insuranceClaimStatusId;
	final long insurerId;
	final boolean recursive;
	final ResultCallback callback;
	final GUIController_US controller;

	SubmittedInsuranceClaimsLoadTask(GUIController_US controller, Long clientId, Integer branchId, Integer listSize, long tripId, long insuranceClaimStatusId, long insurerId, boolean recursive, ResultCallback callback) {
		this.controller = controller;
		this.clientId = clientId;
		this.branchId = branchId;
		this.listSize = listSize;
		this.tripId = tripId;
		this.insuranceClaimStatusId = insuranceClaimStatusId;
		this.insurerId = insurerId;
		this.recursive = recursive;
		this.callback = callback;
	}

@Override
public Object compute(){
	try {
		return controller.omsService.retrieveSubmittedInsuranceClaims(clientId, branchId, listSize, tripId, insuranceClaimStatusId, insurerId, recursive);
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
