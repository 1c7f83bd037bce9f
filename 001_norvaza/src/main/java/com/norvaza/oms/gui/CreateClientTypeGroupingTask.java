/*
 * Creates a client type grouping through omsService after making sure no cached grouping shares
 * its description, then adds it to the cached settings. compute does the lookup and the create,
 * writes the returned id onto the passed object and returns it, or returns any Exception instead
 * of throwing it. prepare reads that outcome through getResult and either reports the error or
 * updates the cache and status bar before calling the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientTypeGrouping;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class CreateClientTypeGroupingTask extends BackgroundTask
{
    final ResultCallback callback;
    final ClientTypeGrouping clientTypeGrouping; 
    final GUIController controller;

    CreateClientTypeGroupingTask(GUIController controller, ClientTypeGrouping clientTypeGrouping,
            ResultCallback callback)
    {
        this.controller = controller;
        this.clientTypeGrouping = clientTypeGrouping;
        this.callback = callback;
    }
    
    @Override
    public Object compute()
    {
        try {
            ClientTypeGrouping ct = controller.globalSettings
                    .getClientTypeByDescription(clientTypeGrouping.getDescription()); //-- Make sure that the clientTypeGrouping does not already exist
            if (ct != null)
                throw new DuplicateItemException();
            long id = controller.omsService.createClientTypeGrouping(clientTypeGrouping);
            // The id goes onto the same object that prepare later adds to the cache, so the cached
            // copy carries its new id.
            clientTypeGrouping.setItemId(id); 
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
            controller.globalSettings.addGenericListItem(clientTypeGrouping);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    } //-- prepare
}
