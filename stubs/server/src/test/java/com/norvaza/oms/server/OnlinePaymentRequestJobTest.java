package com.norvaza.oms.server;

import static org.junit.Assert.assertTrue;

import com.norvaza.messaging.email.OnlinePaymentRequestEmailNotification;
import com.norvaza.messaging.sms.OnlinePaymentRequestSMSNotification;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * ACC-5 in the running client: an online payment request for an invoice sent by e-mail and text
 * message as OnlinePaymentRequestDialog sends it (sendOnlinePaymentRequest) is recorded, nothing
 * being sent, and the client's journal (retrieveJournalEntries) names both destinations.
 */
public class OnlinePaymentRequestJobTest
{
    @Test
    public void anOnlinePaymentRequestIsNotedInTheClientsJournal() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientSession.newClient();
        client.setSurname("Online" + System.nanoTime());
        client.setGivenName("Eve");
        client.setStatus(1);
        client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        client = (Client) saved.await();
        ClientOrder order = new ClientOrder();
        order.setClientId(new ClientID(client.getBranchId(), client.getId()));
        order.setTripId(client.getTripId());
        AidOrder aid = new AidOrder();
        aid.setClientPrice(new BigDecimal("900"));
        order.getAidOrders().add(aid);
        long orderId = controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false).getOrderId();

        ClientSession.Result sent = new ClientSession.Result();
        controller.sendOnlinePaymentRequest(orderId, client.getId(), "<p>Please pay</p>", "Please pay",
                Collections.singletonList(new OnlinePaymentRequestEmailNotification("eve@example.com", "Eve", client.getSurname(), null, null)),
                Collections.singletonList(new OnlinePaymentRequestSMSNotification("15551234567", "Eve", client.getSurname(), null, null)), sent);
        sent.await();

        ClientSession.Result journal = new ClientSession.Result();
        controller.retrieveJournalEntries(new ClientID(client.getBranchId(), client.getId()), true, false, false, journal);
        boolean noted = false;
        for (Object item : (List<?>) journal.await())
        {
            String text = item instanceof ClientJournalEntry ? ((ClientJournalEntry) item).getEntryText() : "";
            noted |= text.contains("eve@example.com") && text.contains("15551234567");
        }
        assertTrue("the request is not in the client's journal", noted);
    }
}
