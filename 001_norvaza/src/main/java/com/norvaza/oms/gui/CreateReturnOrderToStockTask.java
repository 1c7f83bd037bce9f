/*
 * Creates a return order that goes back to stock, crediting the given trip, through the OMS
 * service in the background. compute marks the return order as returning to stock before passing
 * the client, trip, return order, flag and delivered aids to the service; exceptions become the
 * result. prepare splits the outcome three ways: billing confirmation, any other failure, or
 * success with a client refresh.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.exception.persistence.BillingConfirmationRequiredException;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.Set;

// -----------------------------------------------------------------------------
class CreateReturnOrderToStockTask extends BackgroundTask {
  // ---------------------------------------------------------------------------
  CreateReturnOrderToStockTask(GUIController controller, ReturnOrder returnOrder, Client client,
                               Trip tripToCredit, boolean flag,
                               Set deliveredAids, ResultPanel cb) {
    this.controller = controller;
    this.returnOrder = returnOrder;
    this.client = client;
    trip = tripToCredit;
    this.flag = flag;
    this.items = deliveredAids;
    callback = cb;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object compute() {
    try {
      // Set before the call so the service receives the return order already marked as going to
      // stock.
      returnOrder.setReturningToStock(true);
      return controller.omsService.createReturnOrderToStock(client, trip,
              returnOrder, flag, items);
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
      if (result instanceof BillingConfirmationRequiredException) {
        // The panel sees a success with no result, followed by the controller's billing
        // confirmation for this return order, instead of an error.
        callback.handleSuccess(null);
        controller.handleBillingConfirmation(returnOrder);
      } else {
        controller.handleException((Exception) result);
        callback.handleError();
      }
    } else {
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      // The refresh uses the Client object given at construction, not an id rebuilt from the
      // return order.
      controller.omsClient.refreshClient(client, true);

      callback.handleSuccess(result);
    }
  }

  // ---------------------------------------------------------------------------
  final ReturnOrder returnOrder;
  final Client client;
  final Trip trip;
  final boolean flag;
  final Set items;
  final ResultPanel callback;
  final GUIController controller;
}
