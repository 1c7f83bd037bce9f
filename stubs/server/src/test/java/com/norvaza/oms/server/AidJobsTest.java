package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientAidSet;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.exception.persistence.ConcurrencyException;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelID;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ClientAidTableModel;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.order.PrescriberFitterDetailsPanel;

import java.awt.Component;
import java.awt.Container;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * AID-1/AID-5, AID-8 and ORD-11 in the running client: an aid the client already owns added as
 * AddAidPanel adds it, listed among the active aids of the aids tab (ClientAidTableModel) and
 * deleted as its Delete Added Item does; the aids tab's Prescriber/Fitter item opening its tab and
 * the order's prescriber and fitter saved; the order screen's Cancel Order cancelling the order's
 * aids (a stale copy of the order refused).
 */
public class AidJobsTest
{
    @Test
    public void anAidTheClientAlreadyOwnsIsListedAsActiveAndDeleted() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        String serial = "OWN" + System.nanoTime();
        ClientAid owned = new ClientAid();
        owned.setModelID(new HearingAidModelID(model().getModelId()));
        owned.setSerialNumber(serial);
        owned.setSide(1);
        owned.setState(12);
        Panel added = new Panel();
        controller.addClientAid(clientId, owned, added);
        added.result.await();

        ClientAid listed = find(controller, clientId, serial);
        assertNotNull("the added aid is not in the client's aids", listed);
        ClientAidTableModel tab = new ClientAidTableModel(OMSClient.loadLabels(), null);
        tab.setAids(java.util.List.of(listed));
        assertEquals("the added aid is not among the active aids", 1, tab.getRowCount());

        Panel deleted = new Panel();
        controller.showClientAidLong(listed, client.getId(), deleted);
        deleted.result.await();
        assertNull(find(controller, clientId, serial));
    }

    @Test
    public void thePrescriberAndFitterOfAnOrderedAidAreEditedInTheirTab() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientOrder order = controller.omsService.getClientOrder(order(controller, client));

        SwingUtilities.invokeAndWait(() -> controller.showClientOrder(client, order, new Panel()));
        assertTrue("no prescriber/fitter tab", contains(OMSClient.mainFrame, PrescriberFitterDetailsPanel.class));

        long userId = controller.getCurrentUser().getUserId();
        ((NewAidOrder) order.getAidOrders().get(0)).setPrescriberId(userId);
        ((NewAidOrder) order.getAidOrders().get(0)).setDeliveredById(userId);
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveOrder(order, saved);
        saved.await();
        NewAidOrder stored = (NewAidOrder) controller.omsService.getClientOrder(new ClientOrderID(order.getOrderId())).getAidOrders().get(0);
        assertEquals(userId, stored.getPrescriberId());
        assertEquals(userId, stored.getDeliveredById());
    }

    @Test
    public void aCancelledOrderCancelsItsAidsAndAStaleCopyIsRefused() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientOrderID orderId = order(controller, client);
        ClientOrder order = controller.omsService.getClientOrder(orderId);
        assertTrue("a new order cannot be cancelled", order.isCancelVendorOrderAllowed());

        Panel cancelled = new Panel();
        controller.openClientOrder(order, cancelled);
        cancelled.result.await();
        long aidId = order.getAidOrders().get(0).getClientAidId().getId();
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        for (ClientAid aid : aids(controller, clientId))
        {
            if (aid.getId() == aidId)
            {
                assertEquals(ClientFileServices.CANCELLED, aid.getState());
            }
        }
        assertFalse(controller.omsService.getClientOrder(orderId).isCancelVendorOrderAllowed());
        try
        {
            controller.omsController.cancelClientOrder(order);
            fail("a stale copy of the order was cancelled again");
        } catch (ConcurrencyException expected)
        {
        }
    }

    /** A saved order of one aid of the client (OrderPaymentAndBookingJobsTest orders the same way). */
    private static ClientOrderID order(GUIController controller, Client client)
    {
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        NewAidOrder aid = new NewAidOrder(null, clientId, model(), null, null, null, new Date(), null, null, null, 0, 0, 1L, client.getTripId(), null);
        ClientOrder order = new ClientOrder();
        order.setClientId(clientId);
        order.setTripId(client.getTripId());
        order.setOrderDate(new Date());
        order.getAidOrders().add(aid);
        return controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false);
    }

    private static Client fileClient(GUIController controller) throws Exception
    {
        Client saved = ClientAccountingJobsTest.newClient(controller);
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadClient(new ClientID(saved.getBranchId(), saved.getId()), loaded);
        return (Client) loaded.await();
    }

    private static HearingAidModel model()
    {
        for (HearingAidModel m : OMSClient.getGlobalSettings().getHearingAidModels())
        {
            if (m.isActive() && !m.getStyle().isCustom())
            {
                return m;
            }
        }
        throw new AssertionError("no model");
    }

    private static java.util.Collection<ClientAid> aids(GUIController controller, ClientID clientId) throws Exception
    {
        Panel loaded = new Panel();
        controller.loadClientAids(clientId, loaded);
        return (java.util.Collection<ClientAid>) ((ClientAidSet) loaded.result.await()).getData();
    }

    private static ClientAid find(GUIController controller, ClientID clientId, String serial) throws Exception
    {
        for (ClientAid aid : aids(controller, clientId))
        {
            if (serial.equals(aid.getSerialNumber()))
            {
                return aid;
            }
        }
        return null;
    }

    private static boolean contains(Container container, Class<?> type)
    {
        for (Component c : container.getComponents())
        {
            if (type.isInstance(c) || c instanceof Container && contains((Container) c, type))
            {
                return true;
            }
        }
        return false;
    }

    /** The aids tab's and the order screen's callback. */
    private static final class Panel extends ResultPanel
    {
        final ClientSession.Result result = new ClientSession.Result();

        @Override
        public void handleSuccess(Object value)
        {
            result.handleSuccess(value);
        }

        @Override
        public void handleError()
        {
            result.handleError();
        }
    }
}
