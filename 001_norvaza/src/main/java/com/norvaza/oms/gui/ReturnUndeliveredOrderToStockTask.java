/*
 * Returns undelivered aids to stock and then reloads the client order they belong to. compute
 * passes the client, trip, list of returned aids, current user and return timestamp to the
 * service, then fetches the client order through the first list entry's client aid id and returns
 * that order as the result. prepare re-enables the interface and routes an exception to the
 * controller and the panel's error handler, or the reloaded order to its success handler.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.returns.NewAidReturn;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

import java.sql.Timestamp;
import java.util.List;

// -----------------------------------------------------------------------------
class ReturnUndeliveredOrderToStockTask extends BackgroundTask {
  // ---------------------------------------------------------------------------
  ReturnUndeliveredOrderToStockTask(GUIController controller, Client returnee, Trip trip,
                                    List returnedUndeliveredAids,
                                    Timestamp returnTimestamp,
                                    ResultPanel cb) {
    this.controller = controller;
    client = returnee;
    this.trip = trip;
    returns = returnedUndeliveredAids;
    timestamp = returnTimestamp;
    callback = cb;
  }

  // ---------------------------------------------------------------------------
  @Override
  public Object compute() {
    try {
      // The stock return runs first, so the order fetched afterwards already reflects it.
      controller.omsService.returnUndeliveredOrderToStock(client, trip, returns, controller.currentUser, timestamp);
      // find the order we're modifying and return the re-populated version
      return controller.omsService.getClientOrder(
              ((NewAidReturn) returns.get(0)).getClientAidId(), true, false);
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

  // ---------------------------------------------------------------------------
  final Client client;
  final Trip trip;
  final List returns;
  final Timestamp timestamp;
  final ResultPanel callback;
  final GUIController controller;
}
