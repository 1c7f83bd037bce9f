/*
 * Saves a client order through the service and then updates the UI around the saved order. compute
 * rebuilds the client IDs on the order and on each of its aid orders, then calls
 * createOrUpdateOrder with the current user and the send and draft flags. The returned
 * ClientOrderID is both kept in savedOrderId and returned. prepare re-enables the interface and
 * handles any exception. Otherwise it copies the draft flag from the saved ID, may reopen the
 * order or reload it for new-aid-order handling, stamps the order ID, refreshes the client, and
 * calls callback then finishCallback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.exception.persistence.PersistenceDatabaseException;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.it.accounting.CreateASLInvoicePanel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

class ClientOrderSaveTask extends BackgroundTask {

    /**
     * Written by compute and read by prepare; it stays null when the save throws, which is why
     * prepare reads it only on the success branch.
     */
    ClientOrderID           savedOrderId = null;

    final ClientOrder       order;

    final ResultPanel callback;
    final ResultPanel finishCallback;

    final Client            client;
    final boolean           sendToClient;
    final boolean           markDraft;

    final GUIController controller;

    ClientOrderSaveTask(GUIController controller1, ClientOrder order, boolean sendToClient, boolean markDraft, Client client,
            ResultPanel callback, ResultPanel finishCallback) {

        this.controller = controller1;

        this.order = order;
        this.sendToClient = sendToClient;
        this.markDraft = markDraft;

        this.client = client;

        this.callback = callback;
        this.finishCallback = finishCallback;
    }

    @Override
    public Object compute() {

        Object obj = null;

        try {

            // Replace the client ID with a new one built from its branch and id.
            order.setClientId(new ClientID(order.getClientId().getBranchId(), order.getClientId().getId()));
            Iterator it;
            // The aid orders are copied into a new ArrayList holding the same objects and set back
            // on the order; when getAidOrders is null, the order's aid order list is not touched.
            List aidOrders = new ArrayList();

            if (order.getAidOrders() != null) {

                for (it = order.getAidOrders().iterator(); it.hasNext();) {

                    AidOrder ao = (AidOrder) it.next();
                    // Same for each aid order.
                    ao.setClientId(new ClientID(ao.getClientId().getBranchId(), ao.getClientId().getId()));
                    aidOrders.add(ao);
                }

                order.setAidOrders(aidOrders);
            }

            // The saved ID's isDraft and getOrderId values drive prepare.
            savedOrderId = controller.omsService.createOrUpdateOrder(order, controller.currentUser.getUserId(), sendToClient, markDraft);
            obj = savedOrderId;

        }
        catch (Exception e) {

            obj = e;
        }

        return obj;
    }

    @Override
    public void prepare() {

        controller.setInterfaceEnabled(true);
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));

        Object obj = getResult();
        if ((obj instanceof Exception)) {

            controller.handleException((Exception) obj);
        }
        else {

            ClientOrder o = order;

            // The draft flag is taken from what the service returned, not from the markDraft
            // argument.
            o.setDraft(savedOrderId.isDraft());

            // A draft is reopened through openOrder with no accounting template.
            if (o.isDraft()) {
                controller.openOrder(o, client, (AccountingTemplate) null);
            }

            // Because && binds tighter than ||, this is true either for a non-draft, non-IT new
            // aid order with no delivery date, or whenever the callback is a
            // CreateASLInvoicePanel, whatever the order.
            if (o.getDeliveryDate() == null && o.isNewAidOrder() && !o.isDraft() &&
                        !(o instanceof ClientOrder_IT) || callback instanceof CreateASLInvoicePanel) {

                ClientOrder fetchedOrder = null;

                try {

                    // The order is reloaded from the service by its saved ID; on a database error
                    // a dialog is shown and the in-memory order is used instead.
                    fetchedOrder = controller.omsService.getClientOrder(savedOrderId);

                } catch (PersistenceDatabaseException e1) {

                    controller.log.error("Unexpected database error", e1);
                    GUIUtil.showMessageDialogWithHyperlink(GUIUtil.getOMSParentFrame(),
                            controller.labels.getString("DATABASE_ERROR_MESSAGE")
                            + controller.labels.getString("ERROR_MESSAGE_FOOTER").replace("SUBMIT_SUPPORT_TICKET_URL",
                                    OMSClient.getSupportTicketUrl()
                                    + GUIUtil.getSubmitSupportTicketQueryString(controller.getCurrentBranch(), controller.getCurrentUser())),
                            controller.labels.getString("DATABASE_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE, GUIController.hyperlinkListener);
                }

                if (fetchedOrder != null) {
                    o = fetchedOrder;
                }

                // Stock aid orders and the invoice panel case skip handleNewAidOrder, so for the
                // invoice panel the reload only changes which object handleSuccess receives.
                if (!o.isStockAidOrder() && !(callback instanceof CreateASLInvoicePanel)) {
                    controller.handleNewAidOrder(o, client);
                }
            }

            // Applied to whichever object o now refers to, the original order or the fetched one.
            o.setOrderId(savedOrderId.getOrderId());
            controller.omsClient.refreshClient(client, true);
            callback.handleSuccess(o);

            // Optional; when present it runs after the main callback, with null.
            if (finishCallback != null) {
                finishCallback.handleSuccess(null);
            }
        }
    }
}
