/*
 * Deletes one client AR journal entry by id through omsService, then re-enables the interface and
 * either reports the failure to the controller or sets the ready status and calls the callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class ClientArJournalEntryDeleteTask extends BackgroundTask {
  final long entryId;
  final ResultCallback callback;

  final GUIController controller;

  ClientArJournalEntryDeleteTask(GUIController controller, long entryId, ResultCallback callback) {
    this.controller = controller;
    this.entryId = entryId;
    this.callback = callback;
  }

  @Override
  public Object compute() {
    try {
      this.controller.omsService.deleteClientARJournalEntry(this.entryId);

      // The delete returns nothing, so success reaches the callback as null.
      return null;
    } catch (Exception e) {
      return e;
    }
  }

  @Override
  public void prepare() {
    this.controller.setInterfaceEnabled(true);

    var result = getResult();

    // compute returns a caught exception as its value instead of throwing it, so this type test is
    // what separates failure from success.
    if (result instanceof Exception) {
      this.controller.handleException((Exception) result);
    } else {
      this.controller.omsClient.setStatusMessage(
          this.controller.labels.getString("READY_STATUS_MESSAGE"));
      this.callback.handleSuccess(result);
    }
  }
}
