/*
 * Receives a stock order with a collection of aids and a manufacturer bill for the controller's
 * current user. compute() returns null on success or the caught exception. prepare() re-enables
 * the interface. On failure the controller handles it and only callback gets handleError. On
 * success callback runs first and the optional successCallback second.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.Collection;

class ReceiveStockOrderWithBillTask extends BackgroundTask {
    ReceiveStockOrderWithBillTask(GUIController controller, StockOrder order, Collection aids, ManufacturerBill bill, ResultCallback callback, ResultPanel successCallback) {
        this.controller = controller;
        this.stockOrder = order;
        this.aids = aids;
        this.manufacturerBill = bill;
        this.callback = callback;
        this.successCallback = successCallback;
    }

    @Override
    public Object compute() {
        try {
        	// Order, aids, bill and user go to the service in a single call; prepare() learns only
        	// whether that call threw.
        	controller.omsService.receiveStockOrderWithBill(stockOrder, aids, manufacturerBill, controller.currentUser);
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
        	// Null means no second listener; both listeners receive the same null result.
        	if(successCallback != null) {
        		successCallback.handleSuccess(result);
        	}
        }
    }

    final GUIController controller;
    final StockOrder stockOrder;
    final Collection aids;
    final ManufacturerBill manufacturerBill;
    final ResultCallback callback;
    final ResultPanel successCallback;
}
