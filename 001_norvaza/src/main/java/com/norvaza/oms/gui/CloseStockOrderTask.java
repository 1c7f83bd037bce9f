/*
 * Closes a stock order through the service on behalf of the controller's current user, then
 * reports back. compute() returns null on success or the caught exception. prepare() re-enables
 * the interface, then either passes the exception to the controller without calling back, or sets
 * the ready status and calls handleSuccess.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class CloseStockOrderTask extends BackgroundTask {
    CloseStockOrderTask(GUIController controller, StockOrder order, ResultCallback callback) {
        this.controller = controller;
        this.stockOrder = order;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
        	controller.omsService.closeStockOrder(stockOrder, controller.currentUser);
        	// Null is not an Exception, so prepare() takes the success branch and handleSuccess
        	// receives null.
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
        }
        else {
        	controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }

    final GUIController controller;
    final StockOrder stockOrder;
    final ResultCallback callback;	
}
