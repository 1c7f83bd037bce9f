package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.reporting.invoice.OMSInvoiceViewerPanel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * ORD-6 in the running client: Create Quotes of an order (SaveClientOrderListener with no delivery
 * date: the order with an estimate template goes to GUIController.saveOrder(order, client),
 * CreateEstimatesTask) opens the estimate viewer tab (OMSInvoiceViewerPanel), and the client's
 * journal, loaded again, lists the estimate naming the quoted aid.
 */
public class QuoteJobTest
{
    @Test
    public void aQuoteOpensTheEstimateAndIsJournalled() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = ClientAccountingJobsTest.newClient(controller);
        HearingAidModel model = null;
        for (HearingAidModel m : settings.getHearingAidModels())
        {
            model = model == null && m.isActive() && m.getManufacturer() != null ? m : model;
        }
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        NewAidOrder aid = new NewAidOrder(null, clientId, model, null, null, null, null, null, null, null, 0, 0,
                0L, client.getTripId(), null);
        aid.setPrice(new BigDecimal("1500"));
        ClientOrder order = new ClientOrder();
        order.setClientId(clientId);
        order.setTripId(client.getTripId());
        order.setOrderDate(new Date());
        order.getAidOrders().add(aid);
        order.setClientInvoiceTemplate(settings.getAccountingTemplates(2L, true, null).iterator().next());

        List<OMSInvoiceViewerPanel> before = CompleteSaleJobTest.components(OMSClient.mainFrame, OMSInvoiceViewerPanel.class);
        SwingUtilities.invokeAndWait(() -> controller.saveOrder(order, client));
        List<OMSInvoiceViewerPanel> viewers = new ArrayList<OMSInvoiceViewerPanel>();
        long until = System.currentTimeMillis() + 20000;
        while (viewers.isEmpty() && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            viewers = CompleteSaleJobTest.components(OMSClient.mainFrame, OMSInvoiceViewerPanel.class);
            viewers.removeAll(before);
        }
        assertEquals("no estimate viewer tab opened", 1, viewers.size());

        ClientSession.Result journal = new ClientSession.Result();
        controller.retrieveJournalEntries(clientId, true, false, false, journal);
        boolean journalled = false;
        for (Object item : (List<?>) journal.await())
        {
            journalled |= item instanceof ClientJournalEntry
                    && ((ClientJournalEntry) item).getEntryText().contains(model.getName());
        }
        assertTrue("no journal entry names the quoted aid", journalled);
    }

    /**
     * ORD-6: Create Draft of a new order (CreateOrUpdateClientOrderPanel marks it a draft and hands it to
     * GUIController.confirmClientOrder, ClientOrderSaveTask) shows the saved draft in the invoice viewer. The
     * status bar's "Opening invoices..." is read with the order's id, so a display started before the saved id
     * is on the order (reloaded by id 0: no order) fails every time, not once in three.
     */
    @Test
    public void aNewDraftIsShownInTheInvoiceViewer() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = ClientAccountingJobsTest.newClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        ClientOrder order = new ClientOrder();
        order.setClientId(clientId);
        order.setTripId(client.getTripId());
        order.setOrderDate(new Date());
        order.getAidOrders().add(new NewAidOrder(null, clientId, settings.getHearingAidModels().iterator().next(), null, null, null, null, null,
                null, null, 0, 0, 0L, client.getTripId(), null));
        order.setClientInvoiceTemplate(settings.getAccountingTemplates(1L, true, null).iterator().next());
        order.setDraft(true);

        java.lang.reflect.Field label = OMSClient.class.getDeclaredField("statusLabel");
        label.setAccessible(true);
        javax.swing.JLabel status = (javax.swing.JLabel) label.get(controller.getOMSClient());
        long[] idWhenOpening = {-1};
        java.beans.PropertyChangeListener opening = e -> idWhenOpening[0] = controller.labels.getString("DISPLAY_INVOICES_STATUS_MESSAGE")
                .equals(e.getNewValue()) ? order.getOrderId() : idWhenOpening[0];
        status.addPropertyChangeListener("text", opening);
        List<OMSInvoiceViewerPanel> before = CompleteSaleJobTest.components(OMSClient.mainFrame, OMSInvoiceViewerPanel.class);
        ClientSession.Result saved = new ClientSession.Result();
        SwingUtilities.invokeAndWait(() -> controller.confirmClientOrder(order, client, ClientCareJobsTest.panel(saved), null, false));
        saved.await();
        List<OMSInvoiceViewerPanel> viewers = new ArrayList<OMSInvoiceViewerPanel>();
        for (long until = System.currentTimeMillis() + 20000; viewers.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            viewers = CompleteSaleJobTest.components(OMSClient.mainFrame, OMSInvoiceViewerPanel.class);
            viewers.removeAll(before);
        }
        status.removePropertyChangeListener("text", opening);
        assertTrue("not saved", order.getOrderId() != 0);
        assertEquals("the draft was opened before its saved id was set", order.getOrderId(), idWhenOpening[0]);
        assertEquals("no invoice viewer tab opened", 1, viewers.size());
        java.lang.reflect.Field shown = OMSInvoiceViewerPanel.class.getDeclaredField("order");
        shown.setAccessible(true);
        OMSInvoiceViewerPanel viewer = viewers.get(0);
        assertEquals(order.getOrderId(), ((ClientOrder) shown.get(viewer)).getOrderId());
        SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(viewer));
    }
}
