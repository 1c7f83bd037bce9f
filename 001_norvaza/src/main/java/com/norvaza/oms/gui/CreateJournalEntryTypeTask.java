/*
 * Creates a client journal entry type and caches it. compute checks the description against the
 * cached entry types, throws DuplicateItemException on a match, otherwise calls
 * omsService.createJournalEntryType and sets the returned id on the passed object; every Exception
 * is returned, not thrown. prepare enables the interface, then either passes the exception to
 * handleException and the callback's handleError, or adds the type through addJournalEntryType,
 * sets the ready status message and calls handleSuccess with the object.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientJournalEntryType;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class CreateJournalEntryTypeTask extends BackgroundTask
{
    final ResultCallback callback;
    final ClientJournalEntryType journalEntryType; 
    final GUIController controller;

    CreateJournalEntryTypeTask(GUIController controller, ClientJournalEntryType journalEntryType,
            ResultCallback callback)
    {
        this.controller = controller;
        this.journalEntryType = journalEntryType;
        this.callback = callback;
    }
    
    @Override
    public Object compute()
    {
        try {
            //-- Make sure that the entry type does not already exist
            ClientJournalEntryType et = controller.globalSettings.getJournalEntryTypeByDescription(journalEntryType.getDescription());
            // The throw is caught just below, so a duplicate reaches prepare as an ordinary failed
            // result.
            if (et != null)
                throw new DuplicateItemException();
            long id = controller.omsService.createJournalEntryType(journalEntryType); 
            journalEntryType.setItemId(id); 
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
            controller.globalSettings.addJournalEntryType(journalEntryType);
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    } //-- prepare
}
