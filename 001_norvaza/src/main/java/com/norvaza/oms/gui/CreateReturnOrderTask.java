/*
 * Creates a return order through the OMS service in the background, using the current user's
 * branch and user ids, the consignment flag and the set of delivered aids. compute first clears
 * the return order's returning-to-stock field, then returns the service's result or the exception
 * it threw. prepare separates three outcomes: a BillingConfirmationRequiredException, any other
 * exception, and a normal result.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.exception.persistence.BillingConfirmationRequiredException;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.Set;

// -----------------------------------------------------------------------------
class CreateReturnOrderTask extends BackgroundTask {
  // ---------------------------------------------------------------------------
  CreateReturnOrderTask(GUIController controller, ReturnOrder returnOrder, boolean forConsignment,
                        Set deliveredAids, ResultPanel cb) {
    this.controller = controller;
    this.returnOrder = returnOrder;
    this.flag = forConsignment;
    this.items = deliveredAids;
    callback = cb;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object compute() {
    try {
      returnOrder.setReturningToStock(false);
      return controller.omsService.createReturnOrder(controller.currentUser.getBranchId(),
              controller.currentUser.getUserId(), returnOrder, flag, items);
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
      // A billing-confirmation exception is not reported as an error: the panel is told success
      // with a null result, and the controller then starts billing confirmation for the same
      // return order.
      if (result instanceof BillingConfirmationRequiredException) {
        callback.handleSuccess(null);
        controller.handleBillingConfirmation(returnOrder);
      } else {
        controller.handleException((Exception) result);
        callback.handleError();
      }
    } else {
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      // The client to refresh is rebuilt from the current user's branch id, narrowed to int, and
      // the client id number held by the return order.
      ClientID id = new ClientID((int) controller.currentUser.getBranchId(),
              returnOrder.getClientId().getId());
      controller.omsClient.refreshClient(id, true);

      // The service's result reaches the panel only after the client refresh has been requested.
      callback.handleSuccess(result);
    }
  }

  // ---------------------------------------------------------------------------
  final ReturnOrder returnOrder;
  final boolean flag;
  final Set items;
  final ResultPanel callback;
  final GUIController controller;
}
