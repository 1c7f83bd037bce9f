/*
 * Creates or updates a recall status through omsService, stores the returned id on the passed
 * object, and on success updates the cached entry through updateRecallStatus. compute returns the
 * saved object or the caught Exception, and prepare routes it to handleSuccess or, after
 * handleException, to handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.RecallStatus;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class SaveRecallStatusTask extends BackgroundTask
{
    final RecallStatus recallStatus;
    final ResultCallback callback;
    final GUIController controller;
    
    SaveRecallStatusTask(GUIController controller, RecallStatus recallStatus, ResultCallback callback)
    {
        this.controller = controller;
        this.recallStatus = recallStatus;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try {
            long id = controller.omsService.createOrUpdateRecallStatus(recallStatus);
            // The id is written before prepare caches the object, so a newly created status enters
            // the cache with its id.
            recallStatus.setItemId(id); 
            return recallStatus;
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
            controller.globalSettings.updateRecallStatus(recallStatus);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    } //-- prepare
}
