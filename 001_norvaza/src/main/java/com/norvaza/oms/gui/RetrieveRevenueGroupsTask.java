/*
 * Fetches all revenue groups through the OMS service in the background. compute returns the
 * service's result or the exception it threw; prepare re-enables the interface and sends an
 * exception to the controller and the callback's error handler, or sets the ready status and
 * passes the result to the callback's success handler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

// -----------------------------------------------------************************
class RetrieveRevenueGroupsTask extends BackgroundTask {
  // ---------------------------------------------------------------------------
  RetrieveRevenueGroupsTask(GUIController controller, ResultCallback cb) {
    this.controller = controller;
    callback = cb;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object compute() {
    try {
      return controller.omsService.retrieveRevenueGroups();
    } catch (Exception e) {
      return e;
    }
  }

  // ---------------------------------------------------------------------------
  @Override
  public void prepare() {
    // Re-enabling comes first, so the interface is usable again whichever way the call ended.
    controller.setInterfaceEnabled(true);
    Object result = getResult();
    if (result instanceof Exception) {
      controller.handleException((Exception) result);
      callback.handleError();
    } else {
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      callback.handleSuccess(result);
    }
  }

  final ResultCallback callback;
  final GUIController controller;
}
