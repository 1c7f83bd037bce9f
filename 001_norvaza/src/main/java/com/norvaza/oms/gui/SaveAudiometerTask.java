/*
 * Creates or updates an audiometer through omsService, passing the current user's id with the
 * call, and refreshes the cached audiometer list on success. compute sets the id the service
 * returns on the passed object and returns it, or returns the caught Exception.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Audiometer;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class SaveAudiometerTask extends BackgroundTask
{
    final Audiometer audiometer;
    final ResultCallback callback;
    final GUIController controller;
    
    SaveAudiometerTask(GUIController controller, Audiometer audiometer, ResultCallback callback)
    {
        this.controller = controller;
        this.audiometer = audiometer;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try {
            // One call serves both new and existing audiometers, so the id is written back in
            // either case.
            long id = controller.omsService.createOrUpdateAudiometer(audiometer, controller.getCurrentUser().getUserId());
            audiometer.setItemId(id); 
            return audiometer;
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
            controller.globalSettings.getAudiometers().remove(audiometer); // replace the cached entry
            // Because the remove runs first, an entry equal to the saved audiometer is replaced
            // rather than duplicated; with no equal entry the add just adds it.
            controller.globalSettings.getAudiometers().add(audiometer);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    } //-- prepare
}
