package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;

import javax.swing.JOptionPane;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Takes an order, or loads one by id, together with its client. An order not yet received is
 * opened for billing; a received order is refused with a message.
 */
class ClientOrderBillLoadTask
extends BackgroundTask
{
    final GUIController parent;
    final boolean isBillRequired;
    /**
     * Must be a ClientOrder, which is used as is, or a ClientOrderID, which is fetched. Any other
     * type fails the cast in compute and is reported as an error.
     */
    final Object orderRef;
    final boolean createBill;
    final ResultCallback callback;

    ClientOrder order;
    Client client;

    /**
     * Constructs a <code>ClientOrderBillLoadTask</code> object providing an
     * instance of <code>GUIController</code> to make service calls to the
     * server layer and passing the selected <code>ClientOrder</code> or
     * <code>ClientOrderID</code> for which to retrieve details.
     *
     * @param parent GUI control class.
     * @param orderRef the order, or the order identifier provided by OMS.
     */
    ClientOrderBillLoadTask(GUIController parent, Object orderRef, boolean createBill,
        ResultCallback callback, boolean isBillRequired)
    {
        this.parent = parent;
        this.orderRef = orderRef;
        this.createBill = createBill;
        this.callback = callback;
        this.isBillRequired = isBillRequired;
    }

    @Override
    public Object compute()
    {
        try
        {
            if (orderRef instanceof ClientOrder)
            {
                order = (ClientOrder) orderRef;
            }
            else
            {
                ClientOrderID orderId = (ClientOrderID) orderRef;
                parent.log.info("Retrieving client order for order id " + orderId.getOrderId());
                order = parent.omsService.getClientOrder(orderId);
            }

            // The client is always fetched, even when the order was passed in.
            client = parent.omsService.getClient(order.getClientId());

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
            // On a load failure the callback gets neither success nor error.
            parent.handleException((Exception) o);
        }
        else
        {
            ClientOrder order = (ClientOrder) getResult();
            parent.log.info("Client order successfully retrieved");

            // Update status bar message.
            parent.omsClient.setStatusMessage(parent.labels.getString("READY_STATUS_MESSAGE"));

            // If the order has not been received, then proceed.
            if (order.getReceivedDate() == null)
            {
                // Stays null unless createBill is set, and the order view then opens without a
                // bill.
                ManufacturerBill bill = null;

                // instantiate a new bill object to be loaded.
                if (createBill)
                {
                    try
                    {
                        // If the reflected construction below throws, this plain bill is kept
                        // without a branch id, and the order still opens with it.
                        bill = new ManufacturerBill();
                        Object[] args = {};

                        // Invoke the constructor for the region-specific bill object class.
                        bill = (ManufacturerBill)ConstructorUtils.invokeConstructor(
                            Class.forName(parent.labels.getString("MANUFACTURER_BILL_OBJECT_CLASS")), args);
                            
                        //Set the branch id for the manufacturer bill
                        bill.setBranchId(client.getBranchId());

                    }
                    catch (Exception e)
                    {
                        // Only logged: no dialog is shown and the order view still opens.
                        OMSClient.logErrorWithCause("Unable to instantiate region-specific variant of ManufacturerBill object", e);
                    }
                }

                // The callback is notified before the order view opens.
                callback.handleSuccess(null);

                parent.showClientOrder(client, order, null, null, bill, isBillRequired, null);
            }
            else
            {
                // Display message dialog indicating that order has been received.
                GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    parent.labels.getString("ORDER_RECEIVED_MESSAGE"),
                    parent.labels.getString("ORDER_RECEIVED_DIALOG_TITLE"),
                    JOptionPane.INFORMATION_MESSAGE);

                // A received order takes the callback's error path even though the load itself
                // succeeded.
                callback.handleError();
            }
        }
    }
}
