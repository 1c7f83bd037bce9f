/*
 * Deletes a return order through the OMS service as the controller's current user. compute returns
 * the same return order or the caught exception. prepare restores the ready status and re-enables
 * the interface; on failure it defers to the controller's handler, and on success it reselects the
 * order's client before calling back with the deleted order.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class ReturnOrderDeleteTask extends BackgroundTask {
    
    final ReturnOrder returnOrder;
    final ResultCallback callback;
    final GUIController controller;

    ReturnOrderDeleteTask(GUIController controller, ReturnOrder returnOrder, 
        ResultCallback callback) {
        
        this.controller = controller;
        this.returnOrder = returnOrder;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        
        try {
            controller.omsService.deleteReturnOrder(this.returnOrder, controller.getCurrentUser());
            
            return this.returnOrder;
        }
        catch(Exception ex) { return ex; }
    }
    
    @Override
    public void prepare() {
        
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        
        Object result = getResult();

        if(result instanceof Exception) 
            controller.handleException((Exception) result);
        else {
            // The client is rebuilt from the current location's branch, cast to int, and the id
            // held inside the order's own client id.
            ClientID cid = new ClientID((int)controller.currentLocation.getBranchId(), 
                this.returnOrder.getClientId().getId());
            
            controller.omsClient.selectClient(cid, true);
            callback.handleSuccess(result);
        }
    }

}
