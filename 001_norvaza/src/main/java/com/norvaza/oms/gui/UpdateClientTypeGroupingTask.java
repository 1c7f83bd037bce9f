/*
 * Updates a client type grouping after checking that no other cached grouping uses its
 * description, then refreshes the cached copy with updateGenericListItem. compute returns the
 * grouping or the caught Exception, which prepare routes to the callback's handleSuccess or
 * handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientTypeGrouping;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateClientTypeGroupingTask extends BackgroundTask
{
    final ResultCallback callback;
    final ClientTypeGrouping clientTypeGrouping; 
    final GUIController controller;

    UpdateClientTypeGroupingTask(GUIController controller, ClientTypeGrouping clientTypeGrouping, ResultCallback callback)
    {
        this.controller = controller;
        this.clientTypeGrouping = clientTypeGrouping;
        this.callback = callback;
    }
    
    @Override
    public Object compute()
    {
        try {
            ClientTypeGrouping ct =
                controller.globalSettings.getClientTypeByDescription(clientTypeGrouping.getDescription()); 
            // A match with the same item id is the grouping itself, so saving without changing the
            // description passes. Example: editing item 4 whose description is held by cached item
            // 4 passes, while a description held by item 9 throws DuplicateItemException.
            if (ct != null && ct.getItemId() != clientTypeGrouping.getItemId())
                throw new DuplicateItemException();
            controller.omsService.updateClientTypeGrouping(clientTypeGrouping); 
            return clientTypeGrouping;
        } catch (Exception e) {
            return e;
        }
    }
    
    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result); 
            callback.handleError();
        } else {
            //-- Update the cached data
            controller.globalSettings.updateGenericListItem(clientTypeGrouping);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    } //-- prepare
}
