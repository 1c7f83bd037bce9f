/*
 * Voids a client order through the OMS service on behalf of the controller's current user. compute
 * returns the same order or the caught exception. prepare restores the ready status and re-enables
 * the interface; on success it reselects the order's client with selectClient before the callback
 * runs.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class ClientOrderVoidTask extends BackgroundTask {
    
    final ClientOrder order;
    final ResultCallback callback;
    final GUIController controller;
    
    ClientOrderVoidTask(GUIController controller, ClientOrder order, 
        ResultCallback callback) {
            
        this.controller = controller;
        this.order = order;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        
        try {
            // The referral passed to the service is derived at call time from the order and the
            // controller's referral settings.
            controller.omsService.voidClientOrder(order, controller.getCurrentUser(), 
                OMSUtil.getClientOrderReferral(order, controller.referralSettings()));
                
            return this.order;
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
            controller.omsClient.selectClient(order.getClientId(), true);
            callback.handleSuccess(result);
        }
    }
}
