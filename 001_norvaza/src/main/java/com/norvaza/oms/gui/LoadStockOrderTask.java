/*
 * Opens a stock order for editing or viewing. The order argument is either a StockOrder that is
 * already loaded, which compute returns as it is, or a Long id that compute fetches from the OMS
 * service. prepare re-enables the interface and reports any exception. Otherwise it sets the ready
 * status, calls handleSuccess with null, and then opens the order in edit or view mode.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

class LoadStockOrderTask extends BackgroundTask {

    /**
     * Holds either a StockOrder or a Long id. Any other type fails the Long cast in compute, and
     * that exception becomes the result.
     */
    private final Object order;
    private final ResultCallback callback;
    private final boolean openForEdit;
    private final boolean readOnly;
    private final ResultPanel stockOrderCallback;
    final GUIController controller;

    LoadStockOrderTask(
    	final GUIController controller, 
    	final Object order, 
    	final ResultCallback callback, 
    	final boolean openForEdit, 
    	final boolean readOnly, 
    	final ResultPanel stockOrderCallback) {
        this.controller = controller;
        this.order = order;
        this.callback = callback;
        this.openForEdit = openForEdit;
        this.readOnly = readOnly;
        this.stockOrderCallback = stockOrderCallback;
    }

    @Override
    public Object compute() {
        try {
            if (order instanceof StockOrder) {
                return order;
            }
            controller.log.info("Retrieving stock order with id " + (Long)order);
            return controller.omsService.getStockOrderById((Long)order);
        } catch(final Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        final Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } 
        else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            // The callback gets null rather than the order, and it runs before the editor or
            // viewer opens.
            callback.handleSuccess(null);
            if (openForEdit) {
            	controller.editStockOrder((StockOrder)result, readOnly, stockOrderCallback);
            }
            else {
            	controller.viewStockOrder((StockOrder)result, readOnly, stockOrderCallback);
            }
        }
    }

}
