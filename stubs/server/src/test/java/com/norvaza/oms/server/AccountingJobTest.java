package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.il.accounting.ClientPayment_IL;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;

/**
 * ACC-2 then ACC-1 in the running client: a payment received for a client with no invoice to apply
 * it to, recorded the way the payment dialog records it (GUIController.recordPayment, as
 * ReceivePaymentDialog_IL saves it; the other regions' dialog goes on to the modal card dialog),
 * then the sales-history tab's load (GUIController.loadClientTransactions, as SalesHistoryPanel
 * loads) lists it with its whole amount still open.
 */
public class AccountingJobTest
{
    @Test
    public void aReceivedPaymentIsInTheClientsTransactionsWithItsOpenAmount() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = ClientSession.newClient();
        client.setSurname("Acc" + System.nanoTime());
        client.setGivenName("Ben");
        client.setStatus(1);
        client.setTripId((long) settings.getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        client = (Client) saved.await();

        ClientPayment_IL payment = new ClientPayment_IL();
        payment.setPaymentAmount(new BigDecimal("400"));
        payment.setPaymentMethodId(1);
        payment.setTripId(client.getTripId());
        payment.setMemo("Cash");
        ClientSession.Result recorded = new ClientSession.Result();
        controller.recordPayment(client, null, payment, null, recorded);
        assertNotNull(recorded.await());

        ClientSession.Result history = new ClientSession.Result();
        controller.loadClientTransactions(client.getId(), 0, OMSClient.getArTransactionPagingLimit(), history);
        List<?> transactions = (List<?>) history.await();
        assertEquals(1, transactions.size());
        ARTransaction listed = (ARTransaction) transactions.get(0);
        assertEquals(0, new BigDecimal("400").compareTo(((ClientPayment) listed).getPaymentAmount()));
        assertEquals(0, new BigDecimal("400").compareTo(listed.getOpenClientAmount(settings)));
    }
}
