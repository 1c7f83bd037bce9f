/*
 * Restores a deleted scheduling event through the OMS service, recorded against the current user's
 * id. compute returns null on success, or the exception it catches. prepare re-enables the
 * interface. It then either reports the exception and calls handleError, or sets the ready status
 * and calls handleSuccess, which therefore receives null.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.scheduling.common.EventInformation;

class RestoreEventTask extends BackgroundTask {

    /**
     * Named e, so the catch block in compute names its exception ex; a local e there would hide
     * this field.
     */
    private final EventInformation e;
    private final ResultCallback callback;
    final GUIController controller;

    RestoreEventTask(final GUIController controller, final EventInformation info, final ResultCallback callback) {
        this.controller = controller;
        this.e = info;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.restoreDeletedEvent(e, controller.currentUser.getUserId());
        } catch(final Exception ex) {
            return ex;
        }
        return null;
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        final Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
            callback.handleError();
        }
        else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }

}
