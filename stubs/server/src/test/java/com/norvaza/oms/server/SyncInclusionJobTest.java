package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationTransaction;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.GUIController;

import java.util.Collection;

import org.junit.Test;

/**
 * ACC-13 in the running client: a client payment excluded from the accounting synchronization in
 * the synchronization panel (TransactionProcessingPanel.syncTransaction: GUIController.showSyncLong
 * with the listed message type) shows as excluded in the sales history's next load, and its "Include
 * in synchronization" item (ClientStatementRangeAction: GUIController.runStatement with the sales
 * history's type of a payment, 4) brings it back to the synchronization list.
 */
public class SyncInclusionJobTest
{
    @Test
    public void anExcludedPaymentIsIncludedAgainFromTheSalesHistory() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientAccountingJobsTest.newClient(controller);
        ClientAccountingJobsTest.receive(controller, client, "30.00");
        AccountingSynchronizationTransaction listed = syncListed(controller, client);
        assertNotNull("the payment is not to be synchronized", listed);

        ClientSession.Result excluded = new ClientSession.Result();
        controller.showSyncLong(listed.getMessageTypeId(), listed.getTransactionId(), null, null, false, excluded);
        excluded.await();
        ClientPayment payment = ClientAccountingJobsTest.listed(controller, client, ClientPayment.class).get(0);
        assertEquals(Long.valueOf(controller.getCurrentUser().getUserId()), payment.getExcludedById());
        assertNull(syncListed(controller, client));

        ClientSession.Result included = new ClientSession.Result();
        controller.runStatement(4L, payment.getPaymentId(), null, null, true, included);
        included.await();
        assertNull(ClientAccountingJobsTest.listed(controller, client, ClientPayment.class).get(0).getExcludedById());
        assertNotNull("the payment is not to be synchronized again", syncListed(controller, client));
    }

    /** The client's transaction in the synchronization panel's list, or null. */
    private static AccountingSynchronizationTransaction syncListed(GUIController controller, Client client) throws Exception
    {
        ClientSession.Result transactions = new ClientSession.Result();
        controller.loadAccountingTransactions(true, transactions);
        AccountingSynchronizationTransaction listed = null;
        for (Object t : (Collection<?>) transactions.await())
        {
            listed = Long.valueOf(client.getId()).equals(((AccountingSynchronizationTransaction) t).getClientId())
                    ? (AccountingSynchronizationTransaction) t : listed;
        }
        return listed;
    }
}
