/*
 * Fetches a client's unapplied financing refunds in the background and passes the list to the
 * callback. compute returns the service's result or the exception it threw. prepare handles three
 * cases: an exception is reported and the callback's error handler runs; a List sets the ready
 * status and goes to the success handler; any other result, including null, runs neither handler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

import java.util.List;

// -----------------------------------------------------------------------------
class RetrieveUnappliedFinancingRefundsTask extends BackgroundTask {
  // ---------------------------------------------------------------------------
  RetrieveUnappliedFinancingRefundsTask(GUIController controller, long clientId, ResultCallback cb) {
    this.controller = controller;
    this.clientId = clientId;
    callback = cb;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object compute() {
    Object result;
    try {
      result = controller.omsService.retrieveUnappliedFinancingRefunds(clientId);
    } catch (Exception x) {
      result = x;
    }

    return result;
  }

  // ---------------------------------------------------------------------------
  @Override
  public void prepare() {
    Object result = getResult();
    if (result instanceof Exception) {
      controller.handleException((Exception) result);
      callback.handleError();
    } else if (result instanceof List) {
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      callback.handleSuccess(result);
    }
  }

  final long clientId;
  final ResultCallback callback;
  final GUIController controller;
}
