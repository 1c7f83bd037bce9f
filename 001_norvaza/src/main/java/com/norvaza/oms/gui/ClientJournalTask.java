/*
 * Fetches a client's journal entries in the background and passes them to a ResultPanel. The three
 * include flags choose which kinds of entries the server returns. On failure, prepare sends the
 * exception to the controller's handler. On success, it sets the ready status and gives the raw
 * result to the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

/**
 * Encapsulates the task of retrieving journal entries from the server
 */
class ClientJournalTask extends BackgroundTask {

    /**
     * All fields are final and set only in the constructor, so one task instance always repeats
     * the same query.
     */
    final ClientID clientId;
    final boolean includeArchived;
    final boolean includeNotes;
    final boolean includeSystemEntries;
    final ResultPanel callback;
    final GUIController controller;

    ClientJournalTask(GUIController controller, ClientID clientId, boolean includeArchived, boolean includeNotes, boolean includeSystemEntries, ResultPanel callback) {
        this.controller = controller;
        this.clientId = clientId;
        this.includeArchived = includeArchived;
        this.includeNotes = includeNotes;
        this.includeSystemEntries = includeSystemEntries;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            // The three flags are passed in the order archived, notes, system entries; swapping
            // them at the call site would silently change the filter.
            return controller.omsService.retrieveClientJournalEntries(clientId, includeArchived, includeNotes, includeSystemEntries);
        } catch (Exception e) {
            // Any Exception, including one from a missing omsService, becomes the returned result
            // rather than propagating.
            return e;
        }
    }

    @Override
    public void prepare() {
        // The interface is re-enabled before the result is inspected, so an error dialog does not
        // leave controls disabled.
        controller.setInterfaceEnabled(true);

        Object result = getResult();

        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            // Unlike the insurer tasks, the ready status message is set only on the success path.
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            callback.handleSuccess(result);
        }
    }
}
