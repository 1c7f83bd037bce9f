/*
 * Runs as a background task that looks up a client's delivery notes and then submits order
 * creation. compute calls the service with a map holding a fixed category id and the client's id,
 * and returns either the list or the caught exception. prepare then reads that result and
 * re-enables the interface. On success it refreshes the client, copies the first note's date,
 * number and category onto the order (and onto the other order when that has a client id) and
 * calls sendCreateOrderRequest. On failure the exception goes to handleException and no order
 * request is sent.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.it.document.DeliveryNote;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ClientDeliveryNoteTask extends BackgroundTask {
  final Client client;
  final ClientOrder_IT order;
  final ClientOrder_IT otherOrder;
  final Set aids;
  final ResultPanel callback;
  final ResultPanel otherCallback;
  final GUIController_IT controller;

  ClientDeliveryNoteTask(GUIController_IT controller, Client client, ClientOrder_IT order, ClientOrder_IT otherOrder, Set aids,
                                ResultPanel callback, ResultPanel otherCallback) {
    this.controller = controller;
    this.client = client;
    this.order = order;
    this.otherOrder = otherOrder;
    this.aids = aids;
    this.callback = callback;
    this.otherCallback = otherCallback;
  }

  /**
   * Searches the delivery notes of the client.  This method is called by the threaded environment
   * @return a List of DeliveryNote instances if successful, or an Exception instance if error.
   */
  public Object compute() {
    try {
      Map criteria = new HashMap();
      criteria.put("categoryId", new Long(100));
      criteria.put("clientId", client.getId());
      return controller.service.searchDeliveryNotes(criteria, 5);
    } catch (Exception e) {
      // Returned instead of thrown so prepare can tell failure from success with instanceof.
      return e;
    }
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
    } else {
      controller.omsClient.refreshClient(client, true);
      List deliveryNotes = (List) result;
      if (!deliveryNotes.isEmpty()) {
        DeliveryNote deliveryNote = (DeliveryNote) deliveryNotes.get(0);
        order.setDDTDate(deliveryNote.getModifiedTime());
        order.setDDTNumber(deliveryNote.getDocumentId());
        order.setDDTCategoryId(deliveryNote.getCategoryId());
        order.setCoveredClientId(client.getId());
        // The other order receives the note's fields only when it carries a client id; it is still
        // passed to the order request either way.
        if (otherOrder.getClientId() != null) {
          otherOrder.setDDTDate(deliveryNote.getModifiedTime());
          otherOrder.setDDTNumber(deliveryNote.getDocumentId());
          otherOrder.setDDTCategoryId(deliveryNote.getCategoryId());
          otherOrder.setCoveredClientId(client.getId());
        }
        controller.sendCreateOrderRequest(order, otherOrder, client, aids, callback, otherCallback);
      } else {
        controller.sendCreateOrderRequest(order, otherOrder, client, aids, callback, otherCallback);
      }
    }
  }
}
