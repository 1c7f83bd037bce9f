/*
 * Saves draft details for one client aid through the OMS service in the background. compute
 * returns null when the update succeeds and the exception when it fails. prepare re-enables the
 * interface and then reports an exception to the controller and the callback's error handler, or
 * sets the ready status and calls the success handler with null, since the update yields no value
 * to pass on.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

// -----------------------------------------------------------------------------
class UpdateDraftClientAidDetailsTask extends BackgroundTask {
  // ---------------------------------------------------------------------------
  UpdateDraftClientAidDetailsTask(GUIController controller, ClientAid aid,
                                  ResultCallback cb) {
    this.controller = controller;
    this.aid = aid;
    callback = cb;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object compute() {
    try {
      controller.omsService.updateDraftClientAidDetails(aid);
      return null;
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
      // The callback is required; both outcomes call it without a null check.
      callback.handleError();
    } else {
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      callback.handleSuccess(null);
    }
  }

  final ClientAid aid;
  final ResultCallback callback;
  final GUIController controller;
}
