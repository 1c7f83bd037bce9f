/*
 * Runs a create-or-update of one client journal entry off the UI thread: compute sends the entry
 * to the OMS service and returns either the service's result or the exception it threw, and
 * prepare re-enables the interface and routes that outcome. An exception goes to the controller's
 * handler and then to the callback's error handler; any other result sets the ready status and is
 * passed to the callback's success handler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

// -----------------------------------------------------------------------------
class CreateOrUpdateClientJournalEntryTask extends BackgroundTask {
  // ---------------------------------------------------------------------------
  CreateOrUpdateClientJournalEntryTask(GUIController controller, ClientJournalEntry entry, ResultCallback cb) {
    this.controller = controller;
    this.entry = entry;
    callback = cb;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object compute() {
    try {
      // Exceptions are returned rather than thrown, so prepare can tell failure from success by
      // the result's type alone.
      return controller.omsService.createOrUpdateClientJournalEntry(entry);
    } catch (Exception e) {
      return e;
    }
  }

  // ---------------------------------------------------------------------------
  @Override
  public void prepare() {
    controller.setInterfaceEnabled(true);
    Object result = getResult();

    if (result instanceof Exception) {
      controller.handleException((Exception) result);
      // The callback is optional; when it is null, only the notification is skipped and the
      // controller still handles the outcome.
      if (callback != null)
        callback.handleError();
    } else {
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      if (callback != null)
        callback.handleSuccess(result);
    }
  }

  final ClientJournalEntry entry;
  final ResultCallback callback;
  final GUIController controller;
}
