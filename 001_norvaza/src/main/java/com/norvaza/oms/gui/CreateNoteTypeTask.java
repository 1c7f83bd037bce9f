/*
 * Creates a note type after checking that its description is not already cached, sets the id
 * returned by omsService on the passed object, and adds it to the cached settings once the create
 * has succeeded. compute returns either the saved object or the caught Exception, and prepare
 * branches on which one getResult holds.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.NoteType;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class CreateNoteTypeTask extends BackgroundTask
{
    final NoteType noteType; 
    final ResultCallback callback;
    final GUIController controller;

    CreateNoteTypeTask(GUIController controller, NoteType noteType, ResultCallback callback)
    {
        this.controller = controller;
        this.noteType = noteType;
        this.callback = callback;
    }
    
    @Override
    public Object compute()
    {
        try {
            //-- Make sure that the note type does not already exist
            NoteType nt = controller.globalSettings.getNoteTypeByDescription(noteType.getDescription()); 
            if (nt != null)
                throw new DuplicateItemException();
            long id = controller.omsService.createNoteType(noteType);
            noteType.setItemId(id);
            return noteType;
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);
        // Here the ready status is set before the result is checked, so it shows on failure as
        // well as on success.
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result); 
            callback.handleError();
        } else {
            // The cache is touched only on success, so a failed create leaves no unsaved entry in
            // it.
            controller.globalSettings.addGenericListItem(noteType);
            callback.handleSuccess(result);
        }
    } //-- prepare
}
