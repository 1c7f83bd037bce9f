/*
 * Updates a recall type after checking that its description is not taken by a different cached
 * recall type, then updates the cached settings through updateRecallType. compute returns the
 * recall type or the caught Exception; prepare sends it to handleSuccess or, after
 * handleException, to handleError.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.RecallType;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateRecallTypeTask extends BackgroundTask
{
    final ResultCallback callback;
    final RecallType recallType; 
    final GUIController controller;
    
    UpdateRecallTypeTask(GUIController controller, RecallType recallType, ResultCallback callback)
    {
        this.controller = controller;
        this.recallType = recallType;
        this.callback = callback;
    }
    
    @Override
    public Object compute()
    {
        try {
            RecallType rt = controller.globalSettings.getRecallTypeByDescription(recallType.getDescription()); 
            // Only a match with a different item id counts as a duplicate. Example: recall type 2
            // keeping its own description passes, but taking the description of recall type 5
            // throws DuplicateItemException.
            if (rt != null && rt.getItemId() != recallType.getItemId())
                throw new DuplicateItemException();
            controller.omsService.updateRecallType(recallType);
            return recallType;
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
            controller.globalSettings.updateRecallType(recallType);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    } //-- prepare
}
