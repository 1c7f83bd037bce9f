/*
 * Loads the order behind a client aid through the OMS service, choosing a draft or a regular
 * lookup from the aid itself. compute turns any exception into its return value. prepare restores
 * the ready status and re-enables the interface, then passes the loaded order to the callback or
 * the exception to the controller's handler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class ClientAidOrderLoadTask extends BackgroundTask {
    
    final ClientAid aid;
    final boolean includeInactive;
    final boolean flagTwo;
    final ResultCallback callback;
    final GUIController controller;
    
    ClientAidOrderLoadTask(GUIController controller, ClientAid aid, boolean includeInactive, 
        boolean flagTwo, ResultCallback callback) {
        
        this.controller = controller;
        this.aid = aid;
        this.includeInactive = includeInactive;
        this.flagTwo = flagTwo;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        
        try {
            // drafts use a separate lookup that ignores includeInactive and flagTwo; both flags reach only
            // the non-draft call
            return aid.isDraft() ? controller.omsService.getDraftClientOrder(aid) : 
                controller.omsService.getClientOrder(aid, includeInactive, flagTwo);
        }
        catch(Exception ex) { return ex; }
    }
    
    @Override
    public void prepare() {
        
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        // No error callback is made on failure; only the controller's handler deals with it.
        Object result = getResult();

        if(result instanceof Exception) 
            controller.handleException((Exception) result);
        else callback.handleSuccess(result);
    }
    
}
