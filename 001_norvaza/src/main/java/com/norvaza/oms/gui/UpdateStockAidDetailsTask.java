/*
 * Updates a stock aid's account, price and cost through the service. compute() passes the aid with
 * those three values in one call and returns null on success or the caught exception. prepare()
 * re-enables the interface, then calls handleError after the controller handles a failure, or sets
 * the ready status and calls handleSuccess(null).
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.math.BigDecimal;

class UpdateStockAidDetailsTask extends BackgroundTask {
	UpdateStockAidDetailsTask(GUIController controller, StockAid aid, Account account, BigDecimal price, BigDecimal cost, ResultCallback callback) {
        this.controller = controller;
        this.stockAid = aid;
        this.account = account;
        this.price = price;
        this.cost = cost;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
        	// The aid, account, price and cost are all passed together here; prepare() only sees
        	// whether this one call threw.
        	controller.omsService.updateStockAidDetails(stockAid, account, price, cost);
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
    final Account account;
    final BigDecimal price;
    final BigDecimal cost;
    final ResultCallback callback;
}
