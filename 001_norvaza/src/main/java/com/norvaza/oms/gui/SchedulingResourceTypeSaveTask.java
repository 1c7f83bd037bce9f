/*
 * Creates or updates a scheduling resource type on the server, then refreshes the cached list and
 * the scheduling panel. compute writes the server-issued id back into the same resourceType object
 * that prepare later stores. Because of this order, the cache update uses the id that compute set.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.common.SchedulingResourceType;

class SchedulingResourceTypeSaveTask
extends BackgroundTask
{
    final GUIController parent;
    final SchedulingResourceType resourceType;
    final ResultCallback callback;   
           
    SchedulingResourceTypeSaveTask(GUIController parent,
        SchedulingResourceType resourceType, ResultCallback callback)
    {
        this.parent = parent;
        this.resourceType = resourceType;
        this.callback = callback;
    }
     
    @Override
    public Object compute()
    {
        try
        {
            long id = parent.omsService.createOrUpdateSchedulingResourceType(resourceType);
            // The long id is narrowed to int, so a value above Integer.MAX_VALUE wraps; for
            // example, 2147483648 becomes -2147483648.
            resourceType.setResourceTypeId((int)id);

            return resourceType;
        }
        catch (Exception e)
        {
            return e;
        }
    }
    
    @Override
    public void prepare()
    {
        parent.setInterfaceEnabled(true);

        Object o = getResult();
        if (o instanceof Exception)
        {
            parent.handleException((Exception) o);
            callback.handleError();
        }
        else
        {
            // Update the local in-memory generic lists to include the new model.
            parent.globalSettings.updateGenericListItem(resourceType);
            // Read after updateGenericListItem, so the panel receives the list that reflects this
            // update.
            parent.schedulingPanel.setResourceTypes(parent.globalSettings.getSchedulingResourceTypes());
           
            // Update status bar message.
            parent.omsClient.setStatusMessage(parent.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(o); 
        }
    }
}
