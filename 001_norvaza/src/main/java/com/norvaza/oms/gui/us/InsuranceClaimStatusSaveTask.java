package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Creates or updates an insurance claim status. The service's id is written back, and the settings cache holds the saved status.
 * Failures are returned as the result, reported, and end in the callback's handleError.
 */
class InsuranceClaimStatusSaveTask extends BackgroundTask
{
	final InsuranceClaimStatus insuranceClaimStatus;
	final ResultCallback callback;
	final GUIController_US controller;

	InsuranceClaimStatusSaveTask(GUIController_US controller, InsuranceClaimStatus insuranceClaimStatus, ResultCallback callback) {
		this.controller = controller;
		this.insuranceClaimStatus = insuranceClaimStatus;
		this.callback = callback;
	}

@Override
public Object compute(){
	try {
		Long itemId = controller.omsService.createOrUpdateInsuranceClaimStatus(insuranceClaimStatus);
		insuranceClaimStatus.setItemId(itemId);
		return insuranceClaimStatus;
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
		((GlobalSettings_US)controller.globalSettings).getInsuranceClaimStatus().remove(insuranceClaimStatus);
		((GlobalSettings_US)controller.globalSettings).getInsuranceClaimStatus().add(insuranceClaimStatus);
		controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
		callback.handleSuccess(_result);
	}
}
}
