/*
 * Updates a note type unless a different cached note type already has its description, and on
 * success updates the cached copy with updateGenericListItem. compute returns the note type or the
 * caught Exception.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.NoteType;
import com.norvaza.oms.common.exception.persistence.DuplicateItemException;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class UpdateNoteTypeTask extends BackgroundTask
{
    final NoteType noteType;
    final ResultCallback callback;
    final GUIController controller;
    
    UpdateNoteTypeTask(GUIController controller, NoteType noteType, ResultCallback callback)
    {
        this.controller = controller;
        this.noteType = noteType;
        this.callback = callback;
    }
    
    @Override
    public Object compute()
    {
        try {
            NoteType nt = controller.globalSettings.getNoteTypeByDescription(noteType.getDescription()); 
            // A match on this note type's own item id is not a duplicate, so saving with an
            // unchanged description works.
            if (nt != null && nt.getItemId() != noteType.getItemId())
                throw new DuplicateItemException();
            controller.omsService.updateNoteType(noteType); 
            return noteType;
        } catch (Exception e) {
            return e;
        }
    }
    
    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);
        // Set before the result is read, so the ready status appears after a failure as well.
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result); 
            callback.handleError();
        } else {
            controller.globalSettings.updateGenericListItem(noteType);
            callback.handleSuccess(result);
        }
    } //-- prepare
}
