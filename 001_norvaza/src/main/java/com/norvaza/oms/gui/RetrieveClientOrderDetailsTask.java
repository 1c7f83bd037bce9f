/*
 * Loads a client's interactions and one client order, then opens the order in the main window.
 * compute fetches the interactions first, keeping them in a field, and returns the order; prepare
 * uses that field and the order to call showInfoOnlyClientOrder for info-only orders or
 * showClientOrder otherwise. A failure in either call is returned as the result, and prepare then
 * only reports it through handleException, since this task has no error callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.BackgroundTask;

import java.util.List;

/**
 * Background task for retrieving client order details.
 */
class RetrieveClientOrderDetailsTask extends BackgroundTask
{
    /**
     * Written in compute and read in prepare; it stays null if the interactions call fails, but
     * then prepare takes the error branch and never reads it.
     */
    List clientInteractions = null;
    final Client client;
    final ClientOrderID clientOrderId;
    final MainWindowActions callback;
    final GUIController controller;

    /**
     * Construct a RetrieveClientOrderDetailsTask.
     */
    RetrieveClientOrderDetailsTask(GUIController controller, Client client, ClientOrderID clientOrderId,
            MainWindowActions callback)
    {
        this.controller = controller;
        this.client = client;
        this.clientOrderId = clientOrderId;
        this.callback = callback;
    }

    @Override
    public Object compute()
    {
        try {
            clientInteractions = controller.omsService.getClientInteractionsByClientId(client.getId());
            return controller.omsService.getClientOrder(clientOrderId);
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    public void prepare()
    {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result); 
        } else {
            ClientOrder order = (ClientOrder) getResult();
            controller.log.info("Client order successfully retrieved");
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            if (order.isForInfoOnly())
                controller.showInfoOnlyClientOrder(client, order, clientInteractions, callback);
            else
	            controller.showClientOrder(client, order, clientInteractions, callback);
        }                       
    } //-- prepare
}
