/*
 * Loads a client and that client's interaction list from omsService, then opens the client order
 * dialog with both. compute fetches the interactions first and keeps them in the
 * clientInteractions field, then returns the client. prepare re-enables the interface and reads
 * that result through getResult. It then either passes an exception to handleException or hands
 * the client, the interactions and the remaining constructor arguments on to
 * showClientOrderDialog.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultPanel;

import java.util.List;

class ClientDetailsLoadTask
extends BackgroundTask
{
    final GUIController parent;
    final ClientID clientId;
    final ClientOrder clientOrder;
    final boolean isReviewRequired;
    final boolean isNewClient;
    final InsurerID insurerId;
    final boolean isPriority;
    final ResultPanel successCallback;

    /**
     * Filled by compute and read by prepare. It stays null if the interactions lookup throws, and
     * in that case getClient is never called.
     */
    List clientInteractions = null;

    /**
     * Constructs a <code>ClientDetailsLoadTask</code> object providing an
     * instance of <code>GUIController</code> to make service calls to the
     * server layer and passing the selected <code>ClientID</code> for which
     * to retrieve details.
     *
     * @param parent GUI control class.
     * @param clientId client identifier provided by OMS.
     */
    ClientDetailsLoadTask(GUIController parent, ClientID clientId,
        ClientOrder clientOrder, boolean isReviewRequired, boolean isNewClient,
        InsurerID insurerId, boolean isPriority,
        ResultPanel successCallback)
    {
        this.parent = parent;
        this.clientId = clientId;
        this.clientOrder = clientOrder;
        this.isReviewRequired = isReviewRequired;
        this.isNewClient = isNewClient;
        this.insurerId = insurerId;
        this.isPriority = isPriority;
        this.successCallback = successCallback;
    }

    @Override
    public Object compute()
    {
        try
        {
            clientInteractions =
            parent.omsService.getClientInteractionsByClientId(clientId.getId());
            // The returned Client becomes the task result that prepare casts. An exception from
            // either service call is returned instead of thrown.
            return parent.omsService.getClient(clientId);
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
            // On failure no dialog opens and successCallback is not called here.
            parent.handleException((Exception) o);
        }
        else
        {
            Client client = (Client) getResult();
            parent.log.info("Client details successfully retrieved");

            // Update status bar message.
            parent.omsClient.setStatusMessage(
             parent.labels.getString("READY_STATUS_MESSAGE"));

            // successCallback is not called by this task; it is only passed on to the dialog.
            parent.showClientOrderDialog(client, clientOrder, isReviewRequired,
                isNewClient, insurerId, isPriority, clientInteractions,
                successCallback);
        }
    }
}
