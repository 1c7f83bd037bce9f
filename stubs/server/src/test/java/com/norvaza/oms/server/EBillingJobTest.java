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
        order.setDeliveryDate(new java.util.Date());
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

    /**
     * EBL-1 and EBL-2 from the sales history's insurer claim (InsurerClaimListener,
     * GUIController.markLatestAndGetClaim): before the claim is submitted the insurer's e-billing
     * opens (EBillingPayerPanel: its unbilled invoices and submitted claims), whose Submit Claims
     * submits the order's; then the order's claim opens in its tab (EBillingSubmittedClaimPanel).
     */
    @Test
    public void theInsurerClaimOpensThePayersEBillingThenTheSubmittedClaim() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Insurer insurer = (Insurer) OMSClient.getGlobalSettings().getPublicInsurers().values().iterator().next();
        Client client = ClientAccountingJobsTest.newClient(controller);
        ClientOrder order = new ClientOrder();
        order.setClientId(new ClientID(client.getBranchId(), client.getId()));
        order.setTripId(client.getTripId());
        AidOrder aid = new AidOrder();
        aid.setClientPrice(new BigDecimal("1200"));
        order.getAidOrders().add(aid);
        order.getInsurerCoverage().add(new InsurerOrderCoverage(null, insurer, null, new BigDecimal("400"), null));
        order.setDeliveryDate(new java.util.Date());
        com.norvaza.oms.common.order.ClientOrderID orderId = controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false);

        ClientSession.Result payer = new ClientSession.Result();
        javax.swing.SwingUtilities.invokeAndWait(() -> controller.markLatestAndGetClaim(orderId, insurer, payer));
        assertTrue(payer.await() instanceof Insurer);
        java.awt.Container billing = (java.awt.Container) opened(com.norvaza.oms.gui.ebilling.EBillingPayerPanel.class, false);
        assertNotNull("no e-billing tab", billing);
        // its unbilled invoices list the order's once loaded; the user selects it and submits the claim
        javax.swing.JTable invoices = null;
        for (java.awt.Component c : ClientSession.all(billing))
        {
            invoices = invoices == null && c instanceof javax.swing.JTable && ((javax.swing.JTable) c).getModel() instanceof com.norvaza.oms.gui.ebilling.InvoiceTableModel
                    ? (javax.swing.JTable) c : invoices;
        }
        final javax.swing.JTable table = invoices;
        boolean[] submitted = new boolean[1];
        for (long until = System.currentTimeMillis() + 20000; !submitted[0] && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                for (int row = 0; row < table.getRowCount(); row++)
                {
                    if (((com.norvaza.oms.gui.ebilling.InvoiceTableModel) table.getModel()).getInvoiceAt(table.convertRowIndexToModel(row)).getOrderId() == orderId.getOrderId())
                    {
                        table.setRowSelectionInterval(row, row);
                        for (java.awt.Component c : ClientSession.all(billing))
                        {
                            if (c instanceof javax.swing.JButton && OMSClient.loadLabels().getString("SUBMIT_CLAIMS_BUTTON").equals(((javax.swing.JButton) c).getText()))
                            {
                                ((javax.swing.JButton) c).doClick();
                                submitted[0] = true;
                            }
                        }
                    }
                }
            });
        }
        assertTrue("the order's invoice is not listed to submit", submitted[0]);
        javax.swing.SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(billing));
        Object latest = null;
        for (long until = System.currentTimeMillis() + 20000; !(latest instanceof WSIBClaim) && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            ClientSession.Result claim = new ClientSession.Result();
            javax.swing.SwingUtilities.invokeAndWait(() -> controller.markLatestAndGetClaim(orderId, insurer, claim));
            latest = claim.await();
            opened(com.norvaza.oms.gui.ebilling.EBillingPayerPanel.class, true);
        }
        org.junit.Assert.assertEquals(orderId.getOrderId(), ((WSIBClaim) latest).getOrderId());
        // the claim carries the invoice's line and amount
        org.junit.Assert.assertEquals(1, ((WSIBClaim) latest).getWSIBClaimLineItemAsReference().size());
        org.junit.Assert.assertEquals(0, new BigDecimal("400").compareTo(com.norvaza.ebilling.util.EBillingUtil.calculateClaimTotal((WSIBClaim) latest)));
        assertNotNull("no claim tab", opened(com.norvaza.oms.gui.ebilling.EBillingSubmittedClaimPanel.class, true));
    }

    /** The tab of the kind opened on the main window, closed again when asked (closing empties it); null when none. */
    private static java.awt.Component opened(Class<?> kind, boolean close) throws Exception
    {
        javax.swing.JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        java.awt.Component[] found = new java.awt.Component[1];
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            for (int i = 0; i < tabs.getTabCount(); i++)
            {
                found[0] = kind.isInstance(tabs.getComponentAt(i)) ? tabs.getComponentAt(i) : found[0];
            }
            if (close && found[0] != null)
            {
                tabs.remove(found[0]);
            }
        });
        return found[0];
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
