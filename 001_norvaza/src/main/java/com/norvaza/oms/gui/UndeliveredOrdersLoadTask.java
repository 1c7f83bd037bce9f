/*
 * Loads undelivered orders and gives them to a ResultPanel's handleSuccess once the interface is
 * enabled again. Failures are only reported to the controller.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

class UndeliveredOrdersLoadTask extends BackgroundTask {
  final ResultPanel callback;

  final GUIController controller;

  UndeliveredOrdersLoadTask(GUIController controller, ResultPanel callback) {
    this.controller = controller;
    this.callback = callback;
  }

  @Override
  public Object compute() {
    try {
      return this.controller.omsService.retrieveUndeliveredOrders();
    } catch (Exception e) {
      return e;
    }
  }

  @Override
  public void prepare() {
    this.controller.setInterfaceEnabled(true);

    var result = getResult();

    if (result instanceof Exception) {
      // The panel receives no call on failure.
      this.controller.handleException((Exception) result);
    } else {
      this.controller.omsClient.setStatusMessage(
          this.controller.labels.getString("READY_STATUS_MESSAGE"));
      this.callback.handleSuccess(result);
    }
  }
}
