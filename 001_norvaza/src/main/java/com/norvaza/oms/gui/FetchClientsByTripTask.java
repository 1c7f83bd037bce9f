/*
 * Looks up the clients linked to a trip and passes the resulting Set to a result callback. It also
 * gives the browser panel the controller's next-appointment map if such a panel exists. compute
 * sets a lookup status message and queries the service. prepare re-enables the interface and
 * branches on whether the result is an Exception.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.Set;

class FetchClientsByTripTask extends BackgroundTask {
    
    private final GUIController controller;
    
    private final int tripId;
    
    private final ResultCallback callback;
    
    FetchClientsByTripTask(final GUIController controller, final int tripId, final ResultCallback cb) {
        this.controller = controller;
        this.tripId = tripId;
        this.callback = cb;
    }
    
    @Override
    public Object compute() {
        try {
            // The status message is set inside compute, before the service call is made.
            controller.omsClient.setStatusMessage(controller.labels.getString("GET_CLIENT_INFORMATION_STATUS_MESSAGE"));
            // The int trip id is widened to long and converted by controller.toTripId before the
            // lookup.
            return controller.omsService.getClientsByTrip(controller.toTripId((long) tripId));
            
        }catch (Exception e) {
            return e;
        }
    }
    
    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        final Object obj = getResult();
        if (obj instanceof Exception) {
            controller.handleException((Exception) obj);
            
        } else {
            // The result is cast to Set, so a result of another type fails here with a
            // ClassCastException.
            final Set clientIds = (Set) getResult();
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(clientIds);
            // The browser panel is updated only after the callback has run, and only when the
            // panel is non-null.
            if (controller.browserPanel != null) {
                controller.browserPanel.setNextAppointmentMap(controller.nextAppointmentMap);
            }
        }
    }
}
