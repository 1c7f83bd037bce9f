/*
 * Receives a stock order with a collection of aids for the controller's current user and notifies
 * up to two listeners. compute() returns null on success or the caught exception. prepare()
 * re-enables the interface. On failure the controller handles the exception and only the first
 * callback's handleError is called.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.Collection;

class ReceiveStockOrderTask extends BackgroundTask {
    ReceiveStockOrderTask(GUIController controller, StockOrder order, Collection aids, ResultCallback callback, ResultPanel successCallback) {
        this.controller = controller;
        this.stockOrder = order;
        this.aids = aids;
        this.callback = callback;
        this.successCallback = successCallback;
    }

    @Override
    public Object compute() {
        try {
        	controller.omsService.receiveStockOrder(stockOrder, aids, controller.currentUser);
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
        	// successCallback is optional. When given, it runs after callback, and both receive
        	// null.
        	if(successCallback != null) {
        		successCallback.handleSuccess(result);
        	}
        }
    }

    final GUIController controller;
    final StockOrder stockOrder;
    final Collection aids;
    final ResultCallback callback;
    final ResultPanel successCallback;
}
