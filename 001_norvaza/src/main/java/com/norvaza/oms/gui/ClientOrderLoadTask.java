/*
 * Loads one client order by its ID through the OMS service. compute returns the order or the
 * caught exception without throwing. prepare restores the ready status and re-enables the
 * interface before either outcome, then hands an exception to the controller's handler or the
 * order to the callback; no error callback is made on failure.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class ClientOrderLoadTask extends BackgroundTask {
    
    final ClientOrderID orderId;
    final ResultCallback callback;
    final GUIController controller;
    
    ClientOrderLoadTask(GUIController controller, ClientOrderID orderId, ResultCallback callback) {
        this.controller = controller;
        this.orderId = orderId;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        
        try { return controller.omsService.getClientOrder(orderId); }
        catch(Exception ex) { return ex; }
    }
    
    @Override
    public void prepare() {
        
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);

        Object result = getResult();

        if(result instanceof Exception) 
            controller.handleException((Exception) result);
        else callback.handleSuccess(result);
    }
    
}
