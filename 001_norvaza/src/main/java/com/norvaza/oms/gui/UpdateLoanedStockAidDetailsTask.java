/*
 * Sends changed details of a loaned stock aid to the service. compute() returns null on success or
 * the caught exception. prepare() re-enables the interface, then calls handleError after the
 * controller handles a failure, or sets the ready status and calls handleSuccess(null).
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateLoanedStockAidDetailsTask extends BackgroundTask {
	UpdateLoanedStockAidDetailsTask(GUIController controller, StockAid aid, ResultCallback callback) {
        this.controller = controller;
        this.stockAid = aid;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
        	// Only the aid object is sent; unlike the non-loaned update, no account, price or cost
        	// is passed alongside it.
        	controller.omsService.updateLoanedStockAidDetails(stockAid);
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
    final StockAid stockAid;
    final ResultCallback callback;
}
