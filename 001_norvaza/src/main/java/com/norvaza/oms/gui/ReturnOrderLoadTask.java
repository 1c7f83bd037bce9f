package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.gui.common.BackgroundTask;

/**
 * Loads the client and client order behind a return order, then opens the return order view.
 */
class ReturnOrderLoadTask
extends BackgroundTask
{
    final GUIController parent;
    final ReturnOrder returnOrder;
    Client client = null;
    ClientOrder order = null;

    /**
     * Constructs a <code>ReturnOrderLoadTask</code> object providing an
     * instance of <code>GUIController</code> to make service calls to the
     * server layer and passing the selected <code>ReturnOrder</code> for which
     * to retrieve details.
     *
     * @param parent GUI control class.
     * @param returnOrder return order object provided by OMS.
     */
    ReturnOrderLoadTask(GUIController parent, ReturnOrder returnOrder)
    {
        this.parent = parent;
        this.returnOrder = returnOrder;
    }

    @Override
    public Object compute()
    {
        try
        {
            // The client is fetched first. If the order fetch then fails, the exception is the
            // result and the client is not shown.
            client = parent.omsService.getClient(returnOrder.getClientId());
            return parent.omsService.getClientOrder(returnOrder.getClientOrderID());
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
            parent.handleException((Exception) o);
        }
        else
        {
            ClientOrder order = (ClientOrder) getResult();
            parent.log.info("Client and order successfully retrieved");

            // Update status bar message.
            parent.omsClient.setStatusMessage(
             parent.labels.getString("READY_STATUS_MESSAGE"));

            // Only the client, order and return order come from this task; every other argument is
            // a fixed value.
            parent.showReturnOrderDialog(client, order, returnOrder, null, null, null, true, false, null, null, false, null);
        }
    }
}
