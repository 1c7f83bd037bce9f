/*
 * Loads the order behind a selected client aid, plus the client, and opens the order view for
 * them. compute fetches the order first, deciding from the aid's state whether to request
 * additional information, then fetches the client, and stores both in fields. prepare re-enables
 * the interface and either reports an exception or passes the order, the client and the unchanged
 * transition, bill, flag and successCallback to showClientOrder.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

class ClientOrderAidLoadTask
extends BackgroundTask
{
    final GUIController parent;
    final ClientAid clientAid;
    final ClientID clientId;
    final AidStateTransition transition;
    final ManufacturerBill bill;
    final boolean flag;
    final ResultPanel successCallback;

    ClientOrder order;
    Client client;

    /**
     * Constructs a <code>ClientOrderAidLoadTask</code> object providing an
     * instance of <code>GUIController</code> to make service calls to the
     * server layer and passing the selected <code>ClientAid</code> for which
     * to retrieve the order.
     *
     * @param parent GUI control class.
     */
    ClientOrderAidLoadTask(GUIController parent, ClientAid clientAid, 
                           ClientID clientId, AidStateTransition transition,
                           ManufacturerBill bill, boolean flag,
                           ResultPanel successCallback)
    {
        this.parent = parent;
        this.clientAid = clientAid;
        this.clientId = clientId;
        this.transition = transition;
        this.bill = bill;
        this.flag = flag;
        this.successCallback = successCallback;
    }

    @Override
    public Object compute()
    {
        try
        {
            // Defaults to true, and only aid states 7 and 13 turn it off. An aid in state 3, for
            // example, still requests the additional information.
            boolean loadAdditionalInformation = true;

            // Skip loading additional information for aids in state 7 or 13.
            if (clientAid.getState() == 7 ||
                clientAid.getState() == 13)
            {
                loadAdditionalInformation = false;
            }

            order = parent.omsService.getClientOrder(
                clientAid, loadAdditionalInformation, false);
            // Runs after the order lookup. If getClient throws, order is already set, but prepare
            // sees the returned exception and nothing is shown.
            client = parent.omsService.getClient(clientId);

            return order;
        }
        catch (Exception e)
        {
            return e;
        }
    }

    @Override
    public void prepare()
    {
        parent.setInterfaceEnabled(true);

        Object o = getResult();
        if (o instanceof Exception)
        {
            // No callback is told of the failure; successCallback only reaches showClientOrder on
            // success.
            parent.handleException((Exception) o);
        }
        else
        {
            // This local shadows the order field but holds the same object, since compute returned
            // the field's value.
            ClientOrder order = (ClientOrder) getResult();
            parent.log.info("Client order successfully retrieved");

            // Update status bar message.
            parent.omsClient.setStatusMessage(
             parent.labels.getString("READY_STATUS_MESSAGE"));

            OMSClient.getGlobalSettings();
            parent.showClientOrder(client, order, clientAid, transition, bill, flag, successCallback);
        }
    }
}
