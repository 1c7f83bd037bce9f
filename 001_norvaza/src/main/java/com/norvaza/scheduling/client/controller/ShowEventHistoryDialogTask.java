/*
 * Loads the change history of one event entry and shows it in a modal dialog. construct sets the
 * controller state to 1, asks the service for the history by event id and entry id, and resets the
 * state to 0 in finally. finished hands a caught exception to the controller's handler, and
 * otherwise passes the returned collection to a new EventHistoryDialog and shows it.
 */
package com.norvaza.scheduling.client.controller;

import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.scheduling.client.ui.common.BackgroundTask;
import com.norvaza.scheduling.client.ui.event.EventHistoryDialog;

import java.util.Collection;

class ShowEventHistoryDialogTask extends BackgroundTask
{
    final long eventId;
    final long entryId;
    final BlueprintSchedulingController controller;
    
    ShowEventHistoryDialogTask(final BlueprintSchedulingController controller, final long eventId, final long entryId) {
        this.controller = controller;
        this.eventId = eventId;
        this.entryId = entryId;
    }
    
    @Override
    public Object construct() {
        try {
            BlueprintSchedulingController.setControllerState(1);
            // Both ids are passed, so the history is for one entry of the event.
            return this.controller.service.retrieveEventHistory(this.eventId, this.entryId);
        }
        catch (Exception e) {
            return e;
        }
        finally {
            BlueprintSchedulingController.setControllerState(0);
        }
    }
    
    @Override
    public void finished() {
        final Object value = this.getValue();
        if (value instanceof Exception) {
            this.controller.handleException((Exception)value);
        }
        else {
            // The service result is cast to Collection without a check, so the service must return
            // one.
            final EventHistoryDialog history = new EventHistoryDialog(GUIUtil.getOMSParentFrame(), true, (Collection)value);
            history.addWindowListenerToBringDialogToFront();
            history.setVisible(true);
        }
    }
}
