/*
 * Fetches the events that conflict for one user while leaving out the given event ids, and passes
 * the result to the callback once the interface is enabled again. Failures go only to
 * controller.handleException, so the callback hears nothing of them.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

class ConflictingEventsRetrieveTask extends BackgroundTask {
  final long userId;
  final List excludedEventIds;
  final ResultCallback callback;

  final GUIController controller;

  ConflictingEventsRetrieveTask(
      GUIController controller, long userId, List excludedEventIds, ResultCallback callback) {
    this.controller = controller;
    this.userId = userId;
    this.excludedEventIds = excludedEventIds;
    this.callback = callback;
  }

  @Override
  public Object compute() {
    try {
      // Whatever the service returns, including null, reaches handleSuccess unchanged.
      return controller.omsService.retrieveConflictingEventsByUserId(userId, excludedEventIds);
    } catch (Exception e) {
      return e;
    }
  }

  @Override
  public void prepare() {
    this.controller.setInterfaceEnabled(true);

    var result = getResult();

    // A caught exception arrives here as the result value, not as a thrown error.
    if (result instanceof Exception) {
      this.controller.handleException((Exception) result);
    } else {
      this.controller.omsClient.setStatusMessage(
          this.controller.labels.getString("READY_STATUS_MESSAGE"));

      this.controller.log.info("Conflicting appointments retrieved.");

      this.callback.handleSuccess(result);
    }
  }
}
