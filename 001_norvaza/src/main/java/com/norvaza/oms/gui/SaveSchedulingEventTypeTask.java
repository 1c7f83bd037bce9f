/*
 * Creates or updates one scheduling event type and keeps both the cached types in the global
 * settings and the scheduling panel in step. compute() first checks the cache for another type
 * with the same name, then saves through the service and writes the returned id back into the
 * event type. On success, prepare() swaps the cached entry and refreshes the panel when one
 * exists. On failure it reports to both the controller and the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.common.SchedulingEventType;

class SaveSchedulingEventTypeTask extends BackgroundTask {
    SaveSchedulingEventTypeTask(GUIController controller, SchedulingEventType type, ResultCallback callback) {
        this.controller = controller;
        this.eventType = type;
        this.callback = callback;
    }
    
    @Override
    public Object compute() {
        try {
            // Another event type with the same name must not exist
            SchedulingEventType tmpEvent = controller.globalSettings.getSchedulingEventTypeByName(eventType.getEventTypeName());
            // A match with the same id is the type being edited and passes. For example, renaming
            // type 5 to a name held by type 7 throws, while saving type 5 under its own name does
            // not.
            if(tmpEvent != null && tmpEvent.getEventTypeId() != eventType.getEventTypeId())
                throw new DuplicateItemException("Event type with name " + tmpEvent.getEventTypeName() +
                    " already exists...notifying user");
            
            long eventTypeId = controller.omsService.createOrUpdateSchedulingEventType(eventType);
            // The long id is cast to int, which keeps only its low 32 bits.
            eventType.setEventTypeId((int)eventTypeId);
            
            return eventType;
        }
        catch(Exception ex) {
            return ex;
        }
    }
    
    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if(result instanceof Exception) {
            controller.handleException((Exception)result);
            callback.handleError();
        }
        else {
            // Removing and then adding puts this updated instance in the cached collection in
            // place of any entry equal to it.
            controller.globalSettings.getSchedulingEventTypes().remove(eventType);
            controller.globalSettings.getSchedulingEventTypes().add(eventType);
            // The panel may not exist; when it does, it is refreshed from the updated cache.
            if(controller.schedulingPanel != null) {
                controller.schedulingPanel.setEventTypes(controller.globalSettings.getSchedulingEventTypes(), true);
            }
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
    
    final GUIController controller;
    final SchedulingEventType eventType;
    final ResultCallback callback;
}
