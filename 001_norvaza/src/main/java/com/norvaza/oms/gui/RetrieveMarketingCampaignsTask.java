/*
 * Fetches marketing campaigns through the OMS service in the background, filtered by the
 * active-only flag and an optional limit. compute returns the service's result or the exception it
 * threw; prepare re-enables the interface and sends an exception to the controller and the
 * callback's error handler, or sets the ready status and passes the result unchanged to the
 * callback's success handler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

// -----------------------------------------------------------------------------
class RetrieveMarketingCampaignsTask extends BackgroundTask {
  // ---------------------------------------------------------------------------
  RetrieveMarketingCampaignsTask(GUIController controller, boolean activeOnly, Integer limit,
                                 ResultCallback cb) {
    this.controller = controller;
    this.activeOnly = activeOnly;
    // The limit is an Integer passed through as is, so a null limit reaches the service unchanged.
    this.limit = limit;
    callback = cb;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object compute() {
    try {
      return controller.omsService.retrieveMarketingCampaigns(activeOnly, limit);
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
      callback.handleError();
    } else {
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      callback.handleSuccess(result);
    }
  }

  final boolean activeOnly;
  final Integer limit;
  final ResultCallback callback;
  final GUIController controller;
}
