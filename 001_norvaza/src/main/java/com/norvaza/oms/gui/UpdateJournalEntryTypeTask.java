/*
 * Updates a client journal entry type after making sure its description is not used by a different
 * cached type, then updates the cached copy through updateJournalEntryType. compute returns the
 * type or the caught Exception, and prepare routes that to the ResultCallback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateJournalEntryTypeTask extends BackgroundTask
{
    final ResultCallback callback;
    final ClientJournalEntryType journalEntryType; 
    final GUIController controller;
    
    UpdateJournalEntryTypeTask(GUIController controller, ClientJournalEntryType journalEntryType, ResultCallback callback)
    {
        this.controller = controller;
        this.journalEntryType = journalEntryType;
        this.callback = callback;
    }
    
    @Override
    public Object compute()
    {
        try {
            ClientJournalEntryType et = controller.globalSettings.getJournalEntryTypeByDescription(journalEntryType.getDescription()); 
            // The item id comparison lets a type keep its own description: a lookup that finds
            // this same type is not a duplicate, while one that finds another type with the
            // description is.
            if (et != null && et.getItemId() != journalEntryType.getItemId())
                throw new DuplicateItemException();
            // Nothing reaches the service if the check throws; the exception becomes the result.
            controller.omsService.updateJournalEntryType(journalEntryType);
            return journalEntryType;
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
            controller.globalSettings.updateJournalEntryType(journalEntryType);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    } //-- prepare
}
