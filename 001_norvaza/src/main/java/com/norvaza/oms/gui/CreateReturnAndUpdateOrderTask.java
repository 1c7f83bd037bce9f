/*
 * Creates a return order and updates the related client order in one OMS service call made in the
 * background, then refreshes the GUI around the result. compute clears the return order's
 * returning-to-stock field and sends the current user's branch and user ids, the return order, the
 * returning-to-stock flag, the client order and the client. On success prepare treats the result
 * as the new return order's id, refreshes the client, closes the calling panel, may open the new
 * return order, and then reopens the client order.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Component;
import java.util.ArrayList;

// -----------------------------------------------------************************
class CreateReturnAndUpdateOrderTask extends BackgroundTask {
  // ---------------------------------------------------------------------------
  CreateReturnAndUpdateOrderTask(GUIController controller,
                                 ReturnOrder returnOrder,
                                 boolean returningToStock,
                                 ClientOrder clientOrder,
                                 Client client,
                                 ResultPanel cb) {
    this.controller = controller;
    this.returnOrder = returnOrder;
    this.returningFlag = returningToStock;
    this.clientOrder = clientOrder;
    this.client = client;
    callback = cb;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object compute() {
    try {
      // The object's own returning-to-stock field is cleared here; the caller's choice travels to
      // the service separately as returningFlag.
      returnOrder.setReturningToStock(false);
      return controller.omsService.createReturnAndUpdateOrder(controller.currentUser.getBranchId(),
              controller.currentUser.getUserId(), returnOrder, returningFlag,
              clientOrder, client);
    } catch (Exception x) {
      return x;
    }
  }

  // ---------------------------------------------------------------------------
  @Override
  public void prepare() {
    controller.setInterfaceEnabled(true);
    Object result = getResult();
    if (result instanceof Exception) {
      controller.handleException((Exception) result);
    } else {
      // The success result is cast to Long and used as the new return order's numeric id.
      Long id = (Long) result;
      controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
      controller.omsClient.refreshClient(client, true);
      // The callback is cast to Component, so the ResultPanel passed in must also be a Swing
      // component; it is closed here rather than notified.
      controller.closePanel((Component) callback);

      // The new return order is opened only when it has at least one returned aid, is neither
      // returned nor returning to stock, and the current user holds privilege 32.
      if (returnOrder.getReturnedAids().size() > 0 &&
          !returnOrder.isReturnedToStock() && !returnOrder.isReturningToStock()) {
        if (OMSClient.getCurrentUser().hasPrivilege(32L)) {
          controller.showReturnOrder(new ReturnOrderID(
                  id.longValue()), client, true, null);
        }
      }

      // The client order is reopened on every success, after the return order view if one was
      // opened.
      controller.showClientOrder(clientOrder, client, false, null, true, new ArrayList(), false, false);
    }
  }

  // ---------------------------------------------------------------------------
  final ReturnOrder returnOrder;
  final boolean returningFlag;
  final ClientOrder clientOrder;
  final Client client;
  final ResultPanel callback;
  final GUIController controller;
}
