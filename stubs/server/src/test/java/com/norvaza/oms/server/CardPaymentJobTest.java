package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.service.payment.CardDetails;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.junit.Test;

/**
 * ACC-4 in the running client: a card payment keyed in on CardDetailsEntryPanel goes to the
 * clinic's card gateway as ProcessPaymentDialog sends it (showCardPayment); the stand-in server
 * charges nothing and the payment comes back approved for its amount with an authorization
 * reference, which the dialog then records.
 */
public class CardPaymentJobTest
{
    @Test
    public void aKeyedCardPaymentComesBackApprovedForItsAmount() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientSession.newClient();
        client.setSurname("Card" + System.nanoTime());
        client.setGivenName("Ivy");
        client.setStatus(1);
        client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        client = (Client) saved.await();

        ClientPayment payment = new ClientPayment();
        payment.setPaymentTimestamp(new Timestamp(System.currentTimeMillis()));
        payment.setPaymentMethodId(3);
        payment.setTripId(client.getTripId());
        payment.setPaymentAmount(new BigDecimal("120.00"));
        ClientSession.Result processed = new ClientSession.Result();
        controller.showCardPayment(processed, client, null, payment,
                new CardDetails(null, "Ivy Card", "4111111111111111", "1230", "123"), null);
        Payment approved = (Payment) processed.await();
        assertEquals(0, new BigDecimal("120.00").compareTo(approved.getGatewayResponse().getProcessedAmount()));
        assertNotNull(approved.getGatewayResponse().getUniqueAuthorizationRef());
    }
}
