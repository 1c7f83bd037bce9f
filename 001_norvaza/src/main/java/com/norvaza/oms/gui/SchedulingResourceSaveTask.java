package com.norvaza.oms.gui;

import com.norvaza.oms.common.exception.persistence.DuplicateResourceAbbreviationException;
import com.norvaza.oms.common.exception.persistence.DuplicateResourceNameException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.common.SchedulingResource;

/**
 * Creates or updates a scheduling resource after checking its name and abbreviation against the
 * local data cache.
 */
class SchedulingResourceSaveTask
extends BackgroundTask
{
    final GUIController parent;
    final SchedulingResource resource;
    final ResultCallback callback;

    /**
     * Constructs a <code>SchedulingResourceSaveTask</code> object
     * providing an instance of <code>GUIController</code> to make service
     * calls to the server layer and passing the resource for saving.
     *
     * @param parent GUI control class.
     * @param resource <code>SchedulingResource</code> instance containing configuration to save.
     * @param callback object which will be notified of success or failure.
     */
    SchedulingResourceSaveTask(GUIController parent,
        SchedulingResource resource, ResultCallback callback)
    {
        this.parent = parent;
        this.resource = resource;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try
        {
            //First check if a resource with the same name already exists at this location
            SchedulingResource resourceByName = parent.globalSettings.getSchedulingResourceByName(resource.getDescription(),resource.getCalendarId());
            // The name lookup is keyed by description and calendar id. A clash counts only at the
            // same location, so the same name at another location is allowed.
            if(resourceByName != null && resourceByName.getLocationId() == resource.getLocationId())
            {
                //Notify the user and don't allow saving
                throw new DuplicateResourceNameException("Resource with name " +
                resourceByName.getDescription() + " already exists...notifying user");
            }
            
            //Now check if another resource already uses the same abbreviation
            SchedulingResource resourceByAbbr = parent.globalSettings.getSchedulingResourceByAbbreviation(resource.getAbbreviation());
            // A cached resource with the same calendar id is the resource being saved, so its own
            // abbreviation is not a clash.
            if(resourceByAbbr != null && !resourceByAbbr.getCalendarId().equals(resource.getCalendarId()))
            {
                throw new DuplicateResourceAbbreviationException("Resource with abbreviation " +
                resourceByAbbr.getAbbreviation() + " already exists...notfying user");
            }
            
            long resourceId = parent.omsService.createOrUpdateSchedulingResource(resource);
            // The returned id is stored as the calendar id. A newly created resource then matches
            // itself in the abbreviation check on its next save.
            resource.setCalendarId(resourceId);

            return resource;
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
            parent.globalSettings.updateGenericListItem(resource);
            parent.schedulingPanel.setResources(parent.globalSettings.getSchedulingResources());
            parent.schedulingPanel.setSchedulingLocations(parent.globalSettings.
                getMonitoredLocations(parent.currentUser.getMonitoredSchedulingLocationIds()), true);

            // Update status bar message.
            parent.omsClient.setStatusMessage(
             parent.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(o);
        }
    }
}
