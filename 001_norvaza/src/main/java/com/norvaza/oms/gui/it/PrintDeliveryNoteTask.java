/*
 * Numbers a delivery note and fills the parameters for printing it. compute asks the controller
 * for the note's document number, passing the order's client id when an order is given. It stores
 * that number and the note's category in documentParams and, when clientId is set, adds the client
 * loaded for it. prepare prints the template with those parameters only if compute succeeded.
 * documentParams is the caller's map and is changed in place.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.it.document.DeliveryNote;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.BackgroundTask;

import java.util.Map;

class PrintDeliveryNoteTask extends BackgroundTask {

    final ClientOrder order;
    final DeliveryNote deliveryNote;
    final Map documentParams;
    final ClientID clientId;
    final ReportTemplate template;
    final GUIController_IT controller;

    PrintDeliveryNoteTask(GUIController_IT controller, ClientOrder order, DeliveryNote deliveryNote,
                          Map documentParams, ClientID clientId, ReportTemplate template) {
        this.controller = controller;
        this.order = order;
        this.deliveryNote = deliveryNote;
        this.documentParams = documentParams;
        this.clientId = clientId;
        this.template = template;
    }

    @Override
    public Object compute() {
        try {
            // order may be null, in which case updateDeliveryNoteNumber receives null for both the
            // order and its client id.
            ClientID orderClientId = null;
            if (order != null) {
                orderClientId = order.getClientId();
            }
            // Insert document number into delivery note.
            long documentNumber = controller.updateDeliveryNoteNumber(deliveryNote, order, orderClientId);
            // Insert documentNumber into document sent to the printer.
            // It is assumed that no one will exceed a delivery number beyond the range of int.
            documentParams.put("documentNumber", Integer.parseInt(Long.toString(documentNumber)));
            // A document number outside int range makes the parseInt above throw
            // NumberFormatException, which compute returns, so nothing is printed.
            documentParams.put("documentCategory", deliveryNote.getCategoryId());

            // Without a clientId the map keeps whatever client entry the caller put there, if any.
            if (clientId != null) {
                Client client = controller.omsService.getClient(clientId);
                documentParams.put("client", client);
            }

            return null;
        }
        catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();

        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        }
        else {
            // Uses the two-argument printReport, unlike the four-argument call in
            // CreateClientAndAslOrderTask.
            controller.printReport(template, documentParams);
        }
    }
}
