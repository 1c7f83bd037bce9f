package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.ebilling.Invoice;
import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.accounting.InsurerDisplayableARTransaction;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.InsurerPaymentApplication;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.product.HearingAidModelID;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.PaymentApplicationsTableModel;

import hirondelle.date4j.DateTime;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * FIN-1, FIN-2 and FIN-3 in the running client, on an insurer invoice (an order with the insurer's
 * coverage, stored through the service the controller holds; the order screens are other jobs'): Enter3pPaymentPanel's save of a payment applied to the invoice
 * (GUIController.showInsurerPaymentCoverages) lowers the invoice's open amount in the panel's next
 * load (loadInsurerInvoices) and the balance of InsurerSalesHistoryPanel's ledger
 * (showInsurerTransactions); ThirdPartyReceivablesPanel's notes edit (showInsurerText) and its
 * clearing of a submitted date (submitInsurerClaim; the date set through the service, as no screen
 * saves one) show in its next load (loadInsurerTransactions).
 */
public class InsurerAccountingJobsTest
{
    @Test
    public void anInsurerPaymentAppliedToAnInvoiceLowersItsOpenAmountAndTheLedgerBalance() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Insurer insurer = insurer();
        long orderId = invoiceInsurer(controller, insurer, "1500");
        long tripId = location(controller).getItemId();
        BigDecimal balanceBefore = ledgerBalance(controller, insurer, tripId);
        assertEquals(0, new BigDecimal("1500").compareTo(openInvoice(controller, insurer, orderId).getOpenThirdPartyAmount(insurer)));
        Object paymentId = pay(controller, insurer, orderId, "600");

        assertEquals(0, new BigDecimal("900").compareTo(openInvoice(controller, insurer, orderId).getOpenThirdPartyAmount(insurer)));
        // the receivables' Amount column reads the invoice amount: what is still open on it
        assertEquals(0, new BigDecimal("900").compareTo(receivable(controller, insurer, tripId, orderId).getInvoiceAmount()));
        assertEquals(0, balanceBefore.subtract(new BigDecimal("600")).compareTo(ledgerBalance(controller, insurer, tripId)));
        boolean listed = false;
        for (Object row : ledger(controller, insurer, tripId, 2, true))
        {
            listed |= paymentId.equals(((InsurerDisplayableARTransaction) row).getTransactionId());
        }
        assertTrue("the payment is not in the insurer's ledger", listed);
        // the ledger's Print/View/E-mail/Fax of it as a bulk claim payment (type 13) builds the
        // payment it prints with the payment's method
        ClientSession.Result method13 = new ClientSession.Result();
        controller.showTransaction(3, ((Number) paymentId).longValue(), null, null, method13);
        assertEquals(Integer.valueOf((int) method().getItemId()), method13.await());
    }

    /**
     * Enter Third Party Payment (Enter3pPaymentPanel): 80 typed into the Amount Applied of an
     * invoice's row not yet ticked opens on the row's amount and is kept, the row ticked.
     */
    @Test
    public void anAmountTypedIntoAnUntickedRowOfEnterThirdPartyPaymentIsKept() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Insurer insurer = insurer();
        long orderId = invoiceInsurer(controller, insurer, "100");
        javax.swing.JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        SwingUtilities.invokeAndWait(controller::openEnter3pPaymentPanel);
        java.awt.Component panel = tabs.getComponentAt(tabs.indexOfTab(controller.labels.getString("ENTER3P_PAYMENT_TAB_TITLE")));
        SwingUtilities.invokeAndWait(() -> ((javax.swing.JComboBox<?>) readField(panel, "insurerComboBox")).setSelectedItem(insurer));
        JTable table = (JTable) readField(panel, "paymentTable");
        PaymentApplicationsTableModel model = (PaymentApplicationsTableModel) table.getModel();
        int[] row = { -1 };
        for (long until = System.currentTimeMillis() + 20000; row[0] < 0 && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                for (int r = 0; r < table.getRowCount(); r++)
                {
                    row[0] = model.getInvoice(table.convertRowIndexToModel(r)).getOrderId() == orderId ? r : row[0];
                }
            });
        }
        Object[] shown = new Object[3];
        SwingUtilities.invokeAndWait(() ->
        {
            table.editCellAt(row[0], PaymentApplicationsTableModel.AMOUNT_APPLIED_COLUMN);
            shown[0] = ((javax.swing.text.JTextComponent) table.getEditorComponent()).getText();
            ((javax.swing.text.JTextComponent) table.getEditorComponent()).setText("80");
            table.getCellEditor().stopCellEditing();
            shown[1] = table.getValueAt(row[0], PaymentApplicationsTableModel.AMOUNT_APPLIED_COLUMN);
            shown[2] = table.getValueAt(row[0], PaymentApplicationsTableModel.APPLIED_FLAG_COLUMN);
            tabs.remove(panel);
        });
        assertEquals("0.00", shown[0]);
        assertEquals(0, new BigDecimal("80").compareTo((BigDecimal) shown[1]));
        assertEquals(Boolean.TRUE, shown[2]);
    }

    private static Object readField(Object owner, String name)
    {
        try
        {
            return org.apache.commons.lang3.reflect.FieldUtils.readField(owner, name, true);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Enter3pPaymentPanel's save of the insurer's payment of the amount applied to the invoice, by the first payment method; answers its id. */
    static Object pay(GUIController controller, Insurer insurer, long orderId, String amount) throws Exception
    {
        Invoice invoice = openInvoice(controller, insurer, orderId);
        long tripId = location(controller).getItemId();
        List<InsurerPaymentApplication> applications = new ArrayList<InsurerPaymentApplication>();
        applications.add(new InsurerPaymentApplication(invoice.getOrderId(), invoice.getInvoiceNumber(),
                String.valueOf(invoice.getOrderId()), new BigDecimal(amount)));
        InsurerPayment payment = new InsurerPayment(insurer, "Cheque " + System.nanoTime(), new Date(), new BigDecimal(amount),
                method().getItemId(), Long.valueOf(tripId), applications);
        payment.setDepositAccountId(method().getDepositAccountId());
        payment.setPaymentId(null);
        ClientSession.Result saved = new ClientSession.Result();
        controller.showInsurerPaymentCoverages(tripId, payment, new ArrayList<InsurerOrderCoverage>(), saved);
        return saved.await();
    }

    private static PaymentMethod method()
    {
        for (PaymentMethod m : OMSClient.getGlobalSettings().getPaymentMethods())
        {
            if (m.isActive())
            {
                return m;
            }
        }
        throw new AssertionError("no payment method");
    }

    @Test
    public void anOpenInvoicesNotesAreSavedAndItsSubmittedDateCleared() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Insurer insurer = insurer();
        long orderId = invoiceInsurer(controller, insurer, "800");
        long tripId = location(controller).getItemId();
        controller.omsService.updateInsurerOrderSubmittedDate(orderId, insurer, DateTime.today(OMSClient.getGlobalSettings().getClinicTimeZone()));
        Invoice listed = receivable(controller, insurer, tripId, orderId);
        assertEquals(0, new BigDecimal("800").compareTo(listed.getOpenThirdPartyAmount(insurer)));
        assertNotNull(listed.getSubmittedDate());

        String notes = "Resent " + System.nanoTime();
        ClientSession.Result noted = new ClientSession.Result();
        controller.showInsurerText(orderId, insurer, notes, noted);
        noted.await();
        ClientSession.Result cleared = new ClientSession.Result();
        controller.submitInsurerClaim(orderId, insurer, null, cleared);
        cleared.await();

        listed = receivable(controller, insurer, tripId, orderId);
        assertEquals(notes, listed.getNotes());
        assertNull(listed.getSubmittedDate());
    }

    static Insurer insurer()
    {
        List<Insurer> insurers = new ArrayList<Insurer>(OMSClient.getGlobalSettings().getPublicInsurers().values());
        insurers.addAll(OMSClient.getGlobalSettings().getPrivateInsurers().values());
        for (Insurer insurer : insurers)
        {
            if (insurer.isActive())
            {
                return insurer;
            }
        }
        throw new AssertionError("no insurer");
    }

    static long invoiceInsurer(GUIController controller, Insurer insurer, String covered) throws Exception
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = ClientSession.newClient();
        client.setSurname("Ins" + System.nanoTime());
        client.setGivenName("Ida");
        client.setStatus(1);
        client.setTripId(location(controller).getItemId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        client = (Client) saved.await();

        ClientOrder order = new ClientOrder();
        order.setClientId(new ClientID(client.getBranchId(), client.getId()));
        order.setTripId(client.getTripId());
        AidOrder aid = new AidOrder();
        aid.setModelId(new HearingAidModelID(settings.getHearingAidModels().get(0).getModelId()));
        aid.setClientPrice(new BigDecimal("2400"));
        order.getAidOrders().add(aid);
        order.getInsurerCoverage().add(new InsurerOrderCoverage(null, insurer, null, new BigDecimal(covered), null));
        order.setDeliveryDate(new java.util.Date());
        return controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false).getOrderId();
    }

    private static Invoice openInvoice(GUIController controller, Insurer insurer, long orderId) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadInsurerInvoices(insurer, 0L, loaded);
        return find((List<?>) loaded.await(), orderId);
    }

    private static Invoice receivable(GUIController controller, Insurer insurer, long tripId, long orderId) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadInsurerTransactions(insurer, tripId, loaded);
        return find((List<?>) loaded.await(), orderId);
    }

    private static Invoice find(List<?> invoices, long orderId)
    {
        for (Object o : invoices)
        {
            if (((Invoice) o).getOrderId() == orderId)
            {
                return (Invoice) o;
            }
        }
        throw new AssertionError("invoice of order " + orderId + " not listed");
    }

    private static BigDecimal ledgerBalance(GUIController controller, Insurer insurer, long tripId) throws Exception
    {
        return ((InsurerDisplayableARTransaction) ledger(controller, insurer, tripId, 0, false).get(0)).getThirdPartyAmount(insurer);
    }

    private static List<?> ledger(GUIController controller, Insurer insurer, long tripId, int type, boolean closed) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        controller.showInsurerTransactions(insurer, tripId, OMSConstants.AR_TRANSACTION_TYPES[type], null, closed,
                OMSClient.getSalesHistoryMaxResults(), loaded);
        return (List<?>) loaded.await();
    }

    /** The user's own location, where the screens open. */
    private static Trip location(GUIController controller)
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        return settings.getTrip(settings.getSchedulingLocation(controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
    }
}
