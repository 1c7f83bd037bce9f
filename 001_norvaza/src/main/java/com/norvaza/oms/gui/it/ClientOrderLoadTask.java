package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.BackgroundTask;

class ClientOrderLoadTask extends BackgroundTask {
  final ClientOrder order;
  final Client client;
  final GUIController_IT controller;

  ClientOrderLoadTask(GUIController_IT controller, ClientOrder order, Client client) {
    this.controller = controller;
    this.order = order;
    this.client = client;
  }

  /**
   * Loads the client order and displays it.  This method is called by the threaded environment
   * @return null if successful, or an Exception instance if error.
   */
  public Object compute() {
    // Loads the order and displays it within compute. The order shown is the one the service
    // returns, not the one passed in.
    try {
      // get the order
      ClientOrder order = this.order;
      order = controller.omsService.getClientOrder(order);
      controller.displayPaymentPlan(order, client);

    } catch (Exception e) {
      // Logged here and also returned, so prepare reports it again through handleException.
      controller.log.error(e);
      return e;
    }
    // Null means success; prepare acts only on an Exception result.
    return null;
  }

  /**
   * Complete processing after the result from compute is available.
   */
  public void prepare() {
    controller.setInterfaceEnabled(true);
    controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
    Object result = getResult();
    if (result instanceof Exception) {
      controller.handleException((Exception) result);
    }
  }
}
