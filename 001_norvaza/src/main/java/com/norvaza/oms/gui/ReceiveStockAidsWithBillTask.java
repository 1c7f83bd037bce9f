/*
 * Receives a collection of stock aids together with a manufacturer bill for the current user.
 * compute() returns null on success or the caught exception. prepare() re-enables the interface,
 * then calls handleError after the controller handles a failure, or handleSuccess(null) after
 * setting the ready status.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Collection;

class ReceiveStockAidsWithBillTask extends BackgroundTask {
	ReceiveStockAidsWithBillTask(GUIController controller, ManufacturerBill bill, Collection aids, ResultCallback callback) {
		this.controller = controller;
		this.manufacturerBill = bill;
		this.aids = aids;
		this.callback = callback;
	}
	
	@Override
	public Object compute() {
		try {
			// No stock order or location id is passed; the service gets only the bill, the aids
			// and the user.
			controller.omsService.receiveStockAidsWithBill(manufacturerBill, aids, controller.getCurrentUser());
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
	final ManufacturerBill manufacturerBill;
	final Collection aids;
	final ResultCallback callback;
}
