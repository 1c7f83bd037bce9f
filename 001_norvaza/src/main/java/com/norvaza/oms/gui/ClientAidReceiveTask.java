package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.Collection;

/**
 * <code>BackgroundTask</code> implementation to receive aids for an order.
 */
class ClientAidReceiveTask
extends BackgroundTask
{
    final GUIController parent;
    final Client client;
    final String orderId;
    final String accountingId;
    final long manufacturerId;
    final long tripId;
    final Collection aids;
    final boolean includeAll;
    final ResultCallback callback;
    final ResultPanel successCallback;

    /**
     * Constructs a <code>ClientAidReceiveTask</code> object providing an
     * instance of <code>GUIController</code> to make service calls to the
     * server layer and passing the selected <code>ClientAid</code> objects
     * to receive.
     *
     * @param parent GUI control class.
     * @param aids collection of <code>ClientAid</code> objects to receive.
     * @param callback object to provide a handle back to the calling class.
     * @param successCallback object which will be notified on success.
     */
    ClientAidReceiveTask(GUIController parent, Client client,
                         String orderId, String accountingId, long manufacturerId,
                         long tripId, Collection aids, boolean includeAll,
                         ResultCallback callback, ResultPanel successCallback)
    {
        this.parent = parent;
        this.client = client;
        this.orderId = orderId;
        this.accountingId = accountingId;
        this.manufacturerId = manufacturerId;
        this.tripId = tripId;
        this.aids = aids;
        this.includeAll = includeAll;
        this.callback = callback;
        this.successCallback = successCallback;
    }

    @Override
    public Object compute()
    {
        try
        {
            // The four ids, aid collection and includeAll are sent as given; this task
            // checks none of them. The current user goes with the request.
            parent.omsService.receiveClientAids(
                    client, orderId, accountingId, manufacturerId, tripId,
                    aids, parent.currentUser, includeAll);

            // Success has no payload, so successCallback below receives null.
            return null;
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
            // On failure only callback is told; successCallback is not called.
            parent.handleException((Exception) o);
            callback.handleError();
        }
        else
        {
            // Update status bar message.
            parent.omsClient.setStatusMessage(
                parent.labels.getString("READY_STATUS_MESSAGE"));

            // The panel is notified before the callback.
            successCallback.handleSuccess(o);
            callback.handleSuccess(null);
        }
    }
}
