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
}
