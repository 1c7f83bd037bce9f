/*
 * Records receipt of a collection of stock aids against a stock order id and location, with a flag
 * that says whether to mark them received. compute() returns null on success or the caught
 * exception. On failure, prepare() calls the callback's handleError after the controller handles
 * the exception. On success it sets the ready status and calls handleSuccess(null).
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Collection;

class ReceiveStockAidsTask extends BackgroundTask {
	ReceiveStockAidsTask(GUIController controller, long stockOrderId, long locationId, Collection aids, boolean markReceived, ResultCallback callback) {
		this.controller = controller;
		this.stockOrderId = stockOrderId;
		this.locationId = locationId;
		this.aids = aids;
		this.markReceived = markReceived;
		this.callback = callback;
	}

	@Override
	public Object compute() {
		try {
			// The user comes from getCurrentUser() here, not from the currentUser field used by
			// the stock order tasks.
			controller.omsService.receiveStockAids(stockOrderId, locationId, aids, controller.getCurrentUser(), markReceived);
			return null;
		}
		catch(Exception ex) {
			return ex;
		}
	}

	@Override
	public void prepare() {
		controller.setInterfaceEnabled(true);
		Object result = getResult();
		if(result instanceof Exception) {
			controller.handleException((Exception)result);
			callback.handleError();
		}
		else {
			controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
			callback.handleSuccess(result);
		}
	}

	final GUIController controller;
	final long stockOrderId;
	final long locationId;
	final Collection aids;
	final boolean markReceived;
	final ResultCallback callback;
}
