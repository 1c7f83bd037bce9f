/*
 * Records through the service that an ASL invoice was generated for an order, then builds the
 * invoice and applies a credit. compute passes the order and, when it is a ClientOrder_IT, its ASL
 * allocation. prepare re-enables the interface and, only on success, calls processAslInvoice for
 * orderIT and applyCredit for the ASL client. If compute returns an exception, it goes to
 * handleException and neither follow-up runs.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.common.accounting.ClientCredit;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.ArrayList;

class GenerateAslInvoiceTask extends BackgroundTask {

    final ClientOrder order;
    final ClientOrder_IT orderIT;
    final Client client;
    final ResultPanel panel;
    final ClientCredit credit;
    final Client aslClient;
    final GUIController_IT controller;

    /**
     * Generates ASL Invoice and apply credit against client.
     */
    GenerateAslInvoiceTask(GUIController_IT controller, ClientOrder order, ClientOrder_IT orderIT, Client client,
                           ResultPanel panel, ClientCredit credit, Client aslClient) {
        this.controller = controller;
        this.order = order;
        this.orderIT = orderIT;
        this.client = client;
        this.panel = panel;
        this.credit = credit;
        this.aslClient = aslClient;
    }

    @Override
    public Object compute() {
        try {
            // Stays null for an order that is not a ClientOrder_IT, so the service receives null
            // as the allocation.
            Integer aslAllocation = null;
            if (this.order instanceof ClientOrder_IT) {
                aslAllocation = ((ClientOrder_IT) (this.order)).getASLAllocation();
            }
            controller.service.updateClientOrderGeneratedASLInvoice(this.order, aslAllocation);
            return null;
        }
        catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare() {
        // Status and interface are restored before the result is checked, so they come back after
        // both success and failure.
        controller.omsClient.startBlinkTimer(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        Object result = getResult();

        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        }
        else {
            // Generate ASL invoice.
            controller.processAslInvoice(orderIT, client, false, panel, true, new ArrayList(), false, false);

            // Apply credit.
            controller.applyCredit(credit, aslClient, true);
        }
    }
}
