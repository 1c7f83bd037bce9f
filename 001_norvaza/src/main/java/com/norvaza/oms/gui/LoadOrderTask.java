/*
 * Looks up an order by id or serial number and opens it for receiving when its state allows.
 * compute returns the order, or the exception it catches. prepare sends a client order with no
 * received date to receiveClientOrder, and a stock order with quantity remaining to
 * receiveStockOrder. Any other result goes to handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.StockAidOrder;
import com.norvaza.oms.common.order.StockOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.Iterator;

class LoadOrderTask extends BackgroundTask {

    private final String orderIdentifier;
    private final boolean editable;
    private final ResultCallback callback;
    /**
     * Passed only to receiveStockOrder; the client order path does not use it.
     */
    private final ResultPanel stockCallback;
    final GUIController controller;

    LoadOrderTask(final GUIController controller, final String orderIdentifier, final boolean editable, final ResultCallback callback, final ResultPanel panel) {
        this.controller = controller;
        this.orderIdentifier = orderIdentifier;
        this.editable = editable;
        this.callback = callback;
        this.stockCallback = panel;
    }

    @Override
    public Object compute() {
        try {
            return controller.omsService.getOrderByIdOrSerialNo(orderIdentifier);
        } catch(final Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        final Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } 
        else {
            boolean newAid = false;
            if (result instanceof ClientOrder) {
                if (((ClientOrder)result).getReceivedDate() == null) {
                    // Only the first aid order, in the collection's iteration order, decides
                    // whether the newAid flag is set.
                    newAid = ((ClientOrder)result).getAidOrders().toArray()[0] instanceof NewAidOrder;
                    controller.receiveClientOrder(result, editable, newAid, callback);
                }
                else {
                    // A client order that already has a received date is not opened; the callback
                    // gets handleError instead.
                    callback.handleError();
                }
            }
            else if (result instanceof StockOrder) {
                // The loop stops at the first line with more than zero remaining, so allRemaining
                // becomes true if any line has quantity left. For example, quantities 0, 2, 0 give
                // true after the second line.
                final Iterator it = ((StockOrder)result).getStockAidOrders().iterator();
                boolean allRemaining = false;
                while (it.hasNext() && !allRemaining) {
                    final StockAidOrder order = (StockAidOrder)it.next();
                    allRemaining = (order.getQuantityRemaining() > 0);
                }
                if (allRemaining) {
                    // The stock path always passes true as the third argument, where the client
                    // path passes newAid.
                    controller.receiveStockOrder(result, editable, true, callback, stockCallback);
                }
                else {
                    callback.handleError();
                }
            }
            else {
                // Any other result, including null, goes to handleError.
                callback.handleError();
            }
        }
    }

}
