/*
 * Loads the delivered orders of one client through omsController rather than omsService, then
 * re-enables the interface and gives the loaded value to the callback or reports the exception.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class DeliveredOrdersLoadTask extends BackgroundTask {
  final ClientID clientId;
  final ResultCallback callback;

  final GUIController controller;

  DeliveredOrdersLoadTask(GUIController controller, ClientID clientId, ResultCallback callback) {
    this.controller = controller;
    this.clientId = clientId;
    this.callback = callback;
  }

  @Override
  public Object compute() {
    try {
      return this.controller.omsController.getDeliveredOrders(this.clientId);
    } catch (Exception e) {
      return e;
    }
  }

  @Override
  public void prepare() {
    this.controller.setInterfaceEnabled(true);

    var result = getResult();

    // The callback is not called on failure, so the caller gets no signal beyond the controller's
    // exception handling.
    if (result instanceof Exception) {
      this.controller.handleException((Exception) result);
    } else {
      this.controller.omsClient.setStatusMessage(
          this.controller.labels.getString("READY_STATUS_MESSAGE"));
      this.callback.handleSuccess(result);
    }
  }
}
