package com.norvaza.oms.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.InsurerDisplayableARTransaction;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.product.HearingAidModelID;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * The backdating rule in the running client: a transaction may not be dated before the latest
 * other transaction of its type in the ledger it stands in. The client's sales history asks the
 * controller for that date (getLatestTransactionDate, as the edit checks of the sales histories
 * do) for the client whose file is open; the insurer's sales history asks it for an invoice row
 * (getBackdateLimitDate, InsurerSalesHistoryPanel's edit of an invoice) from the insurer's ledger.
 */
public class BackdatingJobsTest
{
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void aClientPaymentOrInvoiceOlderThanTheLatestOfItsKindIsRefusedAndTheLatestAllowed() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientAccountingJobsTest.newClient(controller);
        for (int daysAgo : new int[] { 10, 2 })
        {
            ClientPayment payment = ClientAccountingJobsTest.payment(client, "100");
            payment.setPaymentTimestamp(new Timestamp(System.currentTimeMillis() - daysAgo * DAY));
            ClientSession.Result received = new ClientSession.Result();
            controller.showFinancingPayment(client, null, payment, null, received);
            received.await();
            ClientOrder order = new ClientOrder();
            order.setClientId(new ClientID(client.getBranchId(), client.getId()));
            order.setTripId(client.getTripId());
            order.setOrderDate(new Date(System.currentTimeMillis() - daysAgo * DAY));
            order.setDeliveryDate(order.getOrderDate());
            AidOrder aid = new AidOrder();
            aid.setModelId(new HearingAidModelID(OMSClient.getGlobalSettings().getHearingAidModels().get(0).getModelId()));
            aid.setClientPrice(new BigDecimal("300"));
            order.getAidOrders().add(aid);
            controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false);
        }

        assertOnlyTheLatestValid(controller, ClientAccountingJobsTest.listed(controller, client, ClientPayment.class));
        assertOnlyTheLatestValid(controller, ClientAccountingJobsTest.listed(controller, client, ClientOrder.class));
    }

    @Test
    public void anInsurerInvoiceOlderThanTheInsurersLatestInvoiceIsRefused() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Insurer insurer = OMSClient.getGlobalSettings().getPublicInsurers().values().iterator().next();
        Client client = ClientAccountingJobsTest.newClient(controller);
        long older = 0;
        for (int daysAgo : new int[] { 10, 2 })
        {
            ClientOrder order = new ClientOrder();
            order.setClientId(new ClientID(client.getBranchId(), client.getId()));
            order.setTripId(client.getTripId());
            order.setOrderDate(new Date(System.currentTimeMillis() - daysAgo * DAY));
            order.setDeliveryDate(order.getOrderDate());
            AidOrder aid = new AidOrder();
            aid.setModelId(new HearingAidModelID(OMSClient.getGlobalSettings().getHearingAidModels().get(0).getModelId()));
            aid.setClientPrice(new BigDecimal("900"));
            order.getAidOrders().add(aid);
            order.getInsurerCoverage().add(new InsurerOrderCoverage(null, insurer, null, new BigDecimal("500"), null));
            long id = controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false).getOrderId();
            older = older == 0 ? id : older;
        }

        ClientSession.Result loaded = new ClientSession.Result();
        controller.showInsurerTransactions(insurer, 0L, OMSConstants.AR_TRANSACTION_TYPES[0], null, true,
                OMSClient.getSalesHistoryMaxResults(), loaded);
        for (Object o : (List<?>) loaded.await())
        {
            InsurerDisplayableARTransaction row = (InsurerDisplayableARTransaction) o;
            if (row.getTransactionId() != null && row.getTransactionId() == older)
            {
                assertFalse("an invoice older than the insurer's latest may be edited", valid(controller, row, controller.getBackdateLimitDate(row)));
                return;
            }
        }
        throw new AssertionError("the older invoice is not in the insurer's ledger");
    }

    private static void assertOnlyTheLatestValid(GUIController controller, List<? extends ARTransaction> two)
    {
        ARTransaction older = two.get(0).getTransactionDate().before(two.get(1).getTransactionDate()) ? two.get(0) : two.get(1);
        ARTransaction newer = older == two.get(0) ? two.get(1) : two.get(0);
        assertFalse("an older " + older.getClass().getSimpleName() + " may be edited", valid(controller, older, controller.getLatestTransactionDate(older)));
        assertTrue("the latest " + newer.getClass().getSimpleName() + " may not be edited", valid(controller, newer, controller.getLatestTransactionDate(newer)));
    }

    /** The sales histories' check of a transaction's date against the limit the controller gave. */
    private static boolean valid(GUIController controller, ARTransaction transaction, Date limit)
    {
        return OMSUtil.isTransactionDateValid(transaction.getTransactionDate(), controller.getCurrentUser(),
                OMSClient.getBackdateGracePeriod(), OMSClient.getBackdateGracePeriodDays(),
                OMSClient.isFutureDateAccountingAllowed(transaction.getTransactionType()), limit);
    }
}
