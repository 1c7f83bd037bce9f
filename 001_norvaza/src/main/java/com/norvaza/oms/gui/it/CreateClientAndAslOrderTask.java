/*
 * Saves a client order together with its ASL order through the controller's service, then finishes
 * the work on screen. compute builds a DeliveryNote only for new-aid or repair orders that are not
 * selling loaned aids, and only when the panel is a CreateOrUpdateClientOrderPanel or a
 * BillingConfirmationPanel without a submitted return. It then sends both orders and the note to
 * createClientAndASLOrder. prepare copies the returned ids into both orders, finds the receiver
 * client, prints the note if one was built, starts ApplyOrderPaymentTermTask on this task and
 * reports success to the panel and callback.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.exception.persistence.PersistenceDatabaseException;
import com.norvaza.oms.common.it.document.DeliveryNote;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.aop.it.ItalyAspect;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.it.accounting.CreateASLInvoicePanel;
import com.norvaza.oms.gui.it.order.CreateOrUpdateClientOrderPanel_IT;
import com.norvaza.oms.gui.order.BillingConfirmationPanel;
import com.norvaza.oms.gui.order.CreateOrUpdateClientOrderPanel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class CreateClientAndAslOrderTask extends BackgroundTask {


    /**
     * Reset and filled in prepare from targetClients before ApplyOrderPaymentTermTask starts,
     * which reads it; stays null when no target matches or targetClients is null.
     */
    Client receiverClient = null;
    /**
     * Built by compute only in the delivery-note case and null otherwise; prepare uses null to
     * skip printing.
     */
    DeliveryNote deliveryNote = null;
    final ClientOrder_IT order;
    final ResultPanel panel;
    final Client senderClient;
    final ClientOrder_IT aslOrder;
    final boolean confirmed;
    /**
     * Raw set whose elements are cast to TargetedClientInformation while searching for the
     * receiver; may be null.
     */
    final Set targetClients;
    final ResultPanel callback;
    final GUIController_IT controller;


    CreateClientAndAslOrderTask(GUIController_IT controller, ClientOrder_IT order,
                                ResultPanel panel, Client senderClient, ClientOrder_IT aslOrder, boolean confirmed,
                                Set targetClients, ResultPanel callback) {
        this.controller = controller;
        this.order = order;
        this.panel = panel;
        this.senderClient = senderClient;
        this.aslOrder = aslOrder;
        this.confirmed = confirmed;
        this.targetClients = targetClients;
        this.callback = callback;
    }

    @Override
    public Object compute() {
        try {
            //Create DN only if we are not processing returns
            if ((order.isNewAidOrder() || order.isRepairOrder()) && (!order.isSellingLoanedAid())
                    && ((panel instanceof BillingConfirmationPanel
                    && !((BillingConfirmationPanel) panel).isReturnSubmitted() ||
                    (panel instanceof CreateOrUpdateClientOrderPanel)))) {
                // New-aid orders get category 101 and repair orders 104; an order flagged as both
                // ends with 104 because the repair check overrides the default.
                long docCategory = 101L;
                if (order.isRepairOrder()) {
                    docCategory = 104L;
                }

                // The note carries the sender's branch and id and the aids taken from the order.
                deliveryNote = new DeliveryNote(senderClient.getBranchId(), 0L, docCategory,
                        senderClient.getId(),
                        ItalyAspect.getClientAidsFromOrder(order), null, null);
            }
            // On success the returned Map is read in prepare under the keys clientOrder,
            // aslClientOrder and ddtNumber.
            return controller.service.createClientAndASLOrder(order, aslOrder, controller.currentUser.getUserId(),
                    confirmed, deliveryNote);
        }
        catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        }
        else {
            Map map = (Map) result;
            order.setOrderId((Long) map.get("clientOrder"));
            aslOrder.setOrderId((Long) map.get("aslClientOrder"));

            // The reloaded order is displayed only when it exists, is not a stock-aid order and
            // the panel is not a CreateASLInvoicePanel; a PersistenceDatabaseException here is
            // reported without stopping the steps that follow.
            if ((order.getDeliveryDate() == null && (order.isNewAidOrder() && !(order instanceof ClientOrder_IT)))
                    || panel instanceof CreateASLInvoicePanel) {
                try {
                    ClientOrder clientOrder = controller.omsService.getClientOrder(order);
                    //Display client order in the order panel.

                    if (clientOrder != null && !clientOrder.isStockAidOrder() && !(panel instanceof CreateASLInvoicePanel)) {
                        controller.displayOrderDetails(clientOrder, senderClient);
                    }
                }
                catch (PersistenceDatabaseException e) {
                    controller.handleException(e);
                }
            }
            // Stops at the first element whose equals accepts the ASL order's client id and wraps
            // it in a new Client.
            boolean receiverFound = false;
            receiverClient = null;
            if (targetClients != null) {
                Iterator iterator = targetClients.iterator();
                while (iterator.hasNext() && !receiverFound) {
                    TargetedClientInformation info = (TargetedClientInformation) iterator.next();
                    if (info.equals(aslOrder.getClientId())) {
                        receiverClient = new Client(info);
                        receiverFound = true;
                    }
                }
            }
            try {

                // print document, if any.
                if (deliveryNote != null) {
                    // In this branch the map is expected to hold ddtNumber; if it is missing,
                    // unboxing it for documentNumber throws, and the catch below reports the
                    // failure.
                    order.setDDTNumber((Long) map.get("ddtNumber"));
                    controller.log.info("Displaying delivery note...");
                    Map documentProperties = new HashMap();
                    documentProperties.put("sender", senderClient);
                    documentProperties.put("receiver", receiverClient);
                    documentProperties.put("trip", OMSClient.getGlobalSettings().getTrip(order.getTripId()));
                    documentProperties.put("documentCategory", deliveryNote.getCategoryId());
                    // Items come from the order's aid orders and other products or services; null
                    // is passed for the stock-aid list.
                    documentProperties.put("orderItems", controller.buildOrderItems(
                            order.getAidOrders(), null, order.getOtherProductsServices()));

                    ReportTemplate template = new ReportTemplate();
                    template.setReportType(18);
                    template.setIsUseMultiParameterPromptingDialog(Boolean.TRUE);

                    String reportName = ItalyAspect.getDeliveryNoteFileName(deliveryNote.getCategoryId(), true);
                    template.setFilename(reportName);
                    Long ddtNumberLong = (Long) map.get("ddtNumber");
                    // It is assumed that no one will exceed a delivery number beyond the range of int.
                    documentProperties.put("documentNumber", Integer.parseInt(Long.toString(ddtNumberLong)));
                    documentProperties.put("documentCategory", deliveryNote.getCategoryId());
                    documentProperties.put("client", senderClient);
                    controller.printReport(template, documentProperties, null, null);
                }
                // print invoice if any
                controller.log.info("Displaying ASL/client invoice...");

                // Apply payment terms in a separate task.
                new ApplyOrderPaymentTermTask(this).start2();

                controller.omsClient.refreshClient(senderClient, true);
                // A CreateOrUpdateClientOrderPanel_IT receives null instead of the order.
                panel.handleSuccess(panel instanceof CreateOrUpdateClientOrderPanel_IT ? null : order);

                // The callback is optional, unlike panel, which is used without a null check.
                if (callback != null) {
                    callback.handleSuccess(null);
                }
            }
            catch (Exception e) {
                controller.handleException(e);
            }
        }
    }
}
