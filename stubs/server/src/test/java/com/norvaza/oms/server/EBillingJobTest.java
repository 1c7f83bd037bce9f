package com.norvaza.oms.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.ebilling.Invoice;
import com.norvaza.ebilling.claim.wsib.WSIBClaim;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * EBL-1 and EBL-2 in the running client: an insurer's invoice is listed by EBillingUnpaidInvoicePanel
 * (GUIController.loadUnpaidInvoices); Submit Claims (submitClaims) sends its claim, so the next load
 * no longer lists the invoice and EBillingSubmittedClaimsPanel's load (loadSubmittedClaims) lists the
 * claim for its order.
 */
public class EBillingJobTest
{
    @Test
    public void aSubmittedClaimLeavesTheUnbilledInvoicesAndIsListedAsSubmitted() throws Exception
    {
        GUIController controller = ClientSession.controller();
        List<Insurer> insurers = new ArrayList<Insurer>(OMSClient.getGlobalSettings().getPublicInsurers().values());
        insurers.addAll(OMSClient.getGlobalSettings().getPrivateInsurers().values());
        Insurer insurer = null;
        for (Insurer i : insurers)
        {
            insurer = insurer == null && i.isActive() ? i : insurer;
        }
        Client client = ClientAccountingJobsTest.newClient(controller);
        ClientOrder order = new ClientOrder();
        order.setClientId(new ClientID(client.getBranchId(), client.getId()));
        order.setTripId(client.getTripId());
        AidOrder aid = new AidOrder();
        aid.setClientPrice(new BigDecimal("2400"));
        order.getAidOrders().add(aid);
        order.getInsurerCoverage().add(new InsurerOrderCoverage(null, insurer, null, new BigDecimal("900"), null));
        long orderId = controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false).getOrderId();

        Invoice unbilled = unbilled(controller, insurer, orderId);
        assertNotNull("the insurer's invoice is not unbilled", unbilled);
        ClientSession.Result submitted = new ClientSession.Result();
        controller.submitClaims(insurer, new ArrayList<Invoice>(Collections.singletonList(unbilled)), submitted);
        submitted.await();

        assertNull("the invoice is still unbilled", unbilled(controller, insurer, orderId));
        ClientSession.Result claims = new ClientSession.Result();
        controller.loadSubmittedClaims(insurer, claims);
        boolean listed = false;
        for (Object o : (List<?>) claims.await())
        {
            listed |= ((WSIBClaim) o).getOrderId() == orderId;
        }
        assertTrue("the claim is not listed as submitted", listed);
    }

    private static Invoice unbilled(GUIController controller, Insurer insurer, long orderId) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadUnpaidInvoices(insurer, loaded);
        for (Object o : (List<?>) loaded.await())
        {
            if (((Invoice) o).getOrderId() == orderId)
            {
                return (Invoice) o;
            }
        }
        return null;
    }
}
