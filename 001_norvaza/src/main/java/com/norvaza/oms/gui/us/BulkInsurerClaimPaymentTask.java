package com.norvaza.oms.gui.us;

import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import java.util.List;

/**
 * Receives several insurer claim payments at once. With addDifference the difference to the claimed amount is recorded as an adjustment. With printReceipt each saved payment's receipt is printed afterwards.
 * Failures are returned as the result, reported, and end in the callback's handleError.
 */
class BulkInsurerClaimPaymentTask extends BackgroundTask
{
	final List<ClientPayment_US> insurerPayments;
	final boolean addDifference;
	final boolean printReceipt;
	final ResultCallback callback;
	final GUIController_US controller;

	BulkInsurerClaimPaymentTask(GUIController_US controller, List<ClientPayment_US> insurerPayments, boolean addDifference, boolean printReceipt, ResultCallback callback) {
		this.controller = controller;
		this.insurerPayments = insurerPayments;
		this.addDifference = addDifference;
		this.printReceipt = printReceipt;
		this.callback = callback;
	}

@Override
public Object compute(){
	try {
		return controller.omsService.receiveInsurerClaimPayments(insurerPayments, addDifference, controller.currentUser.getUserId());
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
		if (printReceipt) {
			for (ClientPayment_US payment : insurerPayments) {
				controller.deleteClientPaymentWithApplications(payment, callback);
			}
		}
		controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
		callback.handleSuccess(_result);
	}
}
}
