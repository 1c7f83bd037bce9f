package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

/**
 * Creates the insurance claim of an order from the named claim report. An existing claim is
 * passed along to be refreshed rather than created again; with flagAsSubmitted the server marks
 * the claim as submitted. The callback receives the claim the server returns.
 * Failures are returned as the result, reported, and end in the callback's handleError.
 */
class ReportLoader extends BackgroundTask
{
	final String reportFileName;
	final Client client;
	final ResultCallback callback;
	final ClientOrder_US clientOrder;
	final InsuranceClaim claim;
	final boolean flagAsSubmitted;
	final GUIController_US controller;

	ReportLoader(GUIController_US controller, String reportFileName, Client client, ResultCallback callback,
			ClientOrder_US clientOrder, InsuranceClaim claim, boolean flagAsSubmitted) {
		this.controller = controller;
		this.reportFileName = reportFileName;
		this.client = client;
		this.callback = callback;
		this.clientOrder = clientOrder;
		this.claim = claim;
		this.flagAsSubmitted = flagAsSubmitted;
	}

@Override
public Object compute(){
	try {
		return controller.omsService.createInsuranceClaim(client.getId(), clientOrder, reportFileName, claim,
				flagAsSubmitted, controller.currentUser.getUserId());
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
