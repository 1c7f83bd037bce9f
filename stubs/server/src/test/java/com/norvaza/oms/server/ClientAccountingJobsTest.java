package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.ClientARJournalEntry;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.accounting.CreditLine;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.IssuePaymentRefundDialog;
import com.norvaza.oms.gui.order.ReceivePaymentDialog;
import com.norvaza.oms.gui.reporting.invoice.OMSInvoiceViewerPanel;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.junit.Test;

/**
 * ACC-2, ACC-3, ACC-6, ACC-7, ACC-8, ACC-9, ACC-10 and ACC-11 in the running client, each checked by the
 * sales-history tab's next load (GUIController.loadClientTransactions, as SalesHistoryPanel loads):
 * a deposit on a saved order (ReceiveDepositDialog for a saved order: showFinancingPayment) and its
 * deletion (ClientPaymentDeleteListener: deleteClientPayment); an unapplied payment applied
 * to an invoice (ApplyPaymentDialog: applyClientPayment); a credit issued against an invoice, the
 * same dialog as its write-off (IssueCreditDialog: saveMiscCredit), and its void
 * (ClientMiscCreditVoidAction: deleteClientMiscCredit); a refund of a payment
 * (IssuePaymentRefundDialog: showPaymentApplicationsOptional, then showCreditRefund) and its deletion (ClientRefundDeleteAction:
 * showClientRefundCallback); a cheque marked NSF (RecordNsfCheckDialog: recordJournalEntry); a
 * payment's receipt (ReceivePaymentDialog with the receipt asked for: showClientPaymentInfo).
 * The invoices are saved through the service the controller holds.
 */
public class ClientAccountingJobsTest
{
    @Test
    public void aDepositOnASavedOrderLowersItsBalanceAndDeletingItRestoresIt() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller);
        ClientOrderID orderId = invoice(controller, client, "1000");

        ClientPayment deposit = payment(client, "300");
        deposit.setDeposit(true);
        ClientSession.Result received = new ClientSession.Result();
        controller.showFinancingPayment(client, listedOrder(controller, client, orderId), deposit, null, received);
        received.await();
        assertBalance("700", listedOrder(controller, client, orderId));
        // the invoice's Transaction History (SalesHistoryTransactionListener) lists the deposit
        ClientSession.Result history = new ClientSession.Result();
        controller.openTransaction(null, listedOrder(controller, client, orderId), history);
        Long depositId = listed(controller, client, ClientPayment.class).get(0).getPaymentId();
        assertTrue(((List<?>) history.await()).stream().anyMatch(t -> t instanceof ClientPayment && depositId.equals(((ClientPayment) t).getPaymentId())));

        ClientSession.Result deleted = new ClientSession.Result();
        controller.deleteClientPayment(listed(controller, client, ClientPayment.class).get(0), deleted);
        deleted.await();
        assertBalance("1000", listedOrder(controller, client, orderId));
        assertTrue(listed(controller, client, ClientPayment.class).isEmpty());
    }

    /**
     * A deposit taken on a new order, then the sale completed: the deposit's Edit Payment Details
     * (EditPaymentDialog, as SalesHistoryPanel opens it) lists its application under the invoice's number.
     */
    @Test
    public void aDepositsEditPaymentDetailsListsTheInvoiceItWasTakenOn() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller);
        ClientOrder order = new ClientOrder();
        order.setClientId(new ClientID(client.getBranchId(), client.getId()));
        order.setTripId(client.getTripId());
        AidOrder aid = new AidOrder();
        aid.setClientPrice(new BigDecimal("2400"));
        order.getAidOrders().add(aid);
        ClientPayment deposit = payment(client, "500");
        deposit.setDeposit(true);
        order.getDeposits().add(deposit);
        long userId = controller.getCurrentUser().getUserId();
        ClientOrderID orderId = controller.omsService.createOrUpdateOrder(order, userId, false, false);
        ClientOrder sold = controller.omsService.getClientOrder(orderId);
        sold.setDeliveryDate(new java.util.Date());
        controller.omsService.createOrUpdateOrder(sold, userId, false, false);

        ClientPayment listedDeposit = listed(controller, client, ClientPayment.class).get(0);
        Object[] shown = new Object[1];
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            com.norvaza.oms.gui.accounting.EditPaymentDialog dialog = new com.norvaza.oms.gui.accounting.EditPaymentDialog(
                    OMSClient.mainFrame, false, controller, client, listedDeposit);
            shown[0] = ((javax.swing.JTable) readField(dialog, "historyTable")).getValueAt(0, 1);
            dialog.dispose();
        });
        assertEquals(listedOrder(controller, client, orderId).getInvoiceNumber(), shown[0]);
    }

    @Test
    public void anUnappliedPaymentAppliedToAnInvoiceLowersItsBalanceByTheAmountApplied() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller);
        ClientOrderID orderId = invoice(controller, client, "1000");
        ClientPayment payment = receive(controller, client, "400");

        ClientSession.Result applied = new ClientSession.Result();
        controller.applyClientPayment(payment, listedOrder(controller, client, orderId), new BigDecimal("250"), applied);
        applied.await();
        assertBalance("750", listedOrder(controller, client, orderId));
        assertAmount("150", listed(controller, client, ClientPayment.class).get(0).getOpenClientAmount(OMSClient.getGlobalSettings()));
    }

    @Test
    public void aCreditAgainstAnInvoiceIsAppliedUpToItsBalanceAndVoidingItRestoresTheBalance() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = newClient(controller);
        ClientOrderID orderId = invoice(controller, client, "600");

        ClientMiscCredit credit = new ClientMiscCredit();
        credit.setBranchId(client.getBranchId());
        credit.setClientId(client.getId());
        credit.setIncomeAccountID((int) settings.getIncomeAccounts().iterator().next().getAccountId());
        credit.setCreditAmount(new BigDecimal("1000"));
        List<CreditLine> lines = new ArrayList<CreditLine>();
        CreditLine line = new CreditLine();
        line.setCreditLineAmount(new BigDecimal("1000"));
        lines.add(line);
        credit.setCreditLines(lines);
        credit.setCreditMemo("Write off");
        credit.setMiscCreditReasonId(settings.getMiscCreditReasons().iterator().next().getReasonNumber());
        credit.setCreditTime(new Timestamp(System.currentTimeMillis()));
        credit.setTripId(client.getTripId());
        credit.setOrderId(orderId.getOrderId());
        ClientSession.Result issued = new ClientSession.Result();
        controller.saveMiscCredit(credit, client, null, issued);
        issued.await();
        assertBalance("0", listedOrder(controller, client, orderId));
        ClientMiscCredit listedCredit = listed(controller, client, ClientMiscCredit.class).get(0);
        assertAmount("400", listedCredit.getOpenClientAmount(settings));

        ClientSession.Result voided = new ClientSession.Result();
        controller.deleteClientMiscCredit(listedCredit, voided);
        voided.await();
        assertBalance("600", listedOrder(controller, client, orderId));
        assertTrue(listed(controller, client, ClientMiscCredit.class).isEmpty());
    }

    @Test
    public void aPaymentEditedWithAllItsApplicationsUntickedIsUnappliedFromTheInvoice() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller);
        ClientOrderID orderId = invoice(controller, client, "1000");
        ClientPayment payment = receive(controller, client, "400");
        ClientSession.Result applied = new ClientSession.Result();
        controller.applyClientPayment(payment, listedOrder(controller, client, orderId), new BigDecimal("400"), applied);
        applied.await();
        assertBalance("600", listedOrder(controller, client, orderId));

        // EditPaymentDialog's save with no row ticked: the lists emptied, one zero entry for the first
        ClientPayment edited = listed(controller, client, ClientPayment.class).get(0);
        com.norvaza.oms.common.accounting.PaymentApplication first = edited.getOrderApplications().get(0);
        List<com.norvaza.oms.common.accounting.InvoicePaymentApplication> entries = new ArrayList<>();
        entries.add(new com.norvaza.oms.common.accounting.InvoicePaymentApplication(first.getTxnAccountingId(), BigDecimal.ZERO, first.getApplicationTxnId()));
        edited.getOrderApplications().clear();
        edited.getRefundApplications().clear();
        ClientSession.Result saved = new ClientSession.Result();
        controller.showClientPaymentInvoices(edited, "Cash", entries, edited.getTripId(), saved);
        saved.await();
        assertBalance("1000", listedOrder(controller, client, orderId));
        assertAmount("400", listed(controller, client, ClientPayment.class).get(0).getOpenClientAmount(OMSClient.getGlobalSettings()));
    }

    /**
     * The invoice's Write Off (ClientWriteOffListener) opens the credit screen on the invoice's
     * lines: 90 typed on the battery line, more than the 75 still open, leaves Create off; 30 is
     * written off and its memo shown; voiding the write-off restores the balance.
     */
    @Test
    public void aWriteOffCreditsTheAmountTypedOnTheInvoicesLinesAndVoidingItRestoresTheBalance() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller);
        ClientOrder sale = new ClientOrder();
        sale.setClientId(new ClientID(client.getBranchId(), client.getId()));
        sale.setTripId(client.getTripId());
        sale.setDeliveryDate(new java.util.Date());
        com.norvaza.oms.common.order.SaleableSale batteries = new com.norvaza.oms.common.order.SaleableSale();
        batteries.setSaleable(OMSClient.getGlobalSettings().getBatteries().iterator().next());
        batteries.setPrice(new BigDecimal("100"));
        batteries.setQuantity(1);
        sale.getOtherProductsServices().add(batteries);
        ClientOrderID orderId = controller.omsService.createOrUpdateOrder(sale, controller.getCurrentUser().getUserId(), false, false);
        ClientSession.Result paid = new ClientSession.Result();
        controller.showFinancingPayment(client, listedOrder(controller, client, orderId), payment(client, "25"), null, paid);
        paid.await();

        ClientSession.Result written = new ClientSession.Result();
        controller.writeOffClientBalance(listedOrder(controller, client, orderId), client, written);
        com.norvaza.oms.gui.accounting.CreditPanel screen = (com.norvaza.oms.gui.accounting.CreditPanel) ReturnJobsTest.awaitTab(controller.labels.getString("CREATE_CREDIT_PANEL_TITLE"));
        javax.swing.JTable lines = (javax.swing.JTable) FieldUtils.readField(screen, "creditTable", true);
        javax.swing.JButton create = (javax.swing.JButton) FieldUtils.readField(screen, "saveButton", true);
        assertEquals(batteries.getSaleable().getDescription(), lines.getValueAt(0, 0));
        boolean[] enabled = new boolean[2];
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            for (String typed : new String[] { "90", "30" })
            {
                lines.editCellAt(0, com.norvaza.oms.gui.accounting.CreditLineTableModel.CREDIT_AMOUNT_COLUMN);
                ((javax.swing.text.JTextComponent) lines.getEditorComponent()).setText(typed);
                lines.getCellEditor().stopCellEditing();
                enabled[typed.equals("90") ? 0 : 1] = create.isEnabled();
            }
        });
        assertFalse(enabled[0]);
        assertTrue(enabled[1]);
        javax.swing.SwingUtilities.invokeLater(create::doClick);
        String created = controller.labels.getString("CREATED_CREDIT_DIALOG_TITLE");
        java.awt.Window dialog = CampaignMailingJobTest.await(w -> w instanceof java.awt.Dialog && created.equals(((java.awt.Dialog) w).getTitle()));
        javax.swing.SwingUtilities.invokeLater(dialog::dispose);
        written.await();
        assertBalance("45", listedOrder(controller, client, orderId));
        com.norvaza.oms.common.accounting.ClientCredit writeOff = listed(controller, client, com.norvaza.oms.common.accounting.ClientCredit.class).get(0);
        assertAmount("30", writeOff.getCreditAmount());
        assertNotNull("no write-off memo shown", ReturnJobsTest.awaitTab(controller.labels.getString("WRITE_OFF_REPORT_LABEL") + " " + writeOff.getCreditId()));

        // its Void Write Off item (ClientCreditVoidAction)
        ClientSession.Result voided = new ClientSession.Result();
        controller.showClientCreditCallback(writeOff, voided);
        voided.await();
        assertBalance("75", listedOrder(controller, client, orderId));
    }

    @Test
    public void aRefundLowersWhatThePaymentHasOpenAndDeletingTheRefundGivesItBack() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller);
        ClientOrderID orderId = invoice(controller, client, "1000");
        ClientSession.Result applied = new ClientSession.Result();
        controller.applyClientPayment(receive(controller, client, "400"), listedOrder(controller, client, orderId), new BigDecimal("250"), applied);
        applied.await();
        ClientPayment payment = listed(controller, client, ClientPayment.class).get(0);

        // the payment's Issue Refund: 200 typed (50 more than the 150 unused, taken from the
        // invoice's 250), corrected to 100 (the invoice keeps its 250), by the first payment method, saved
        javax.swing.SwingUtilities.invokeLater(() -> controller.showRefundDialog(client, payment, null, false, e -> { }, null, null));
        IssuePaymentRefundDialog dialog = (IssuePaymentRefundDialog) CampaignMailingJobTest.await(w -> w instanceof IssuePaymentRefundDialog);
        assertNotNull("no payment refund dialog", dialog);
        String refundSaved = OMSClient.loadLabels().getString("REFUND_SAVED_TITLE");
        List<Object> rows = new ArrayList<Object>();
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            javax.swing.JTextField amount = (javax.swing.JTextField) CampaignMailingJobTest.find(dialog, javax.swing.JTextField.class,
                    c -> "150.00".equals(((javax.swing.JTextField) c).getText()) && ((javax.swing.JTextField) c).isEditable());
            javax.swing.JTable applications = (javax.swing.JTable) CampaignMailingJobTest.find(dialog, javax.swing.JTable.class, c -> true);
            amount.setText("200");
            rows.add(applications.getValueAt(0, 3));
            amount.setText("100");
            rows.add(applications.getValueAt(0, 3));
            javax.swing.JComboBox<?> method = (javax.swing.JComboBox<?>) CampaignMailingJobTest.find(dialog, javax.swing.JComboBox.class,
                    c -> ((javax.swing.JComboBox<?>) c).getItemCount() > 1 && ((javax.swing.JComboBox<?>) c).getItemAt(1) instanceof com.norvaza.oms.common.accounting.PaymentMethod);
            method.setSelectedIndex(1);
            String save = OMSClient.loadLabels().getString("SAVE_BUTTON");
            ((javax.swing.AbstractButton) CampaignMailingJobTest.find(dialog, javax.swing.JButton.class, c -> save.equals(((javax.swing.JButton) c).getText()))).doClick();
        });
        java.awt.Window saved = CampaignMailingJobTest.await(w -> w instanceof java.awt.Dialog && refundSaved.equals(((java.awt.Dialog) w).getTitle()));
        assertNotNull("the refund was not saved", saved);
        javax.swing.SwingUtilities.invokeAndWait(saved::dispose);
        assertAmount("200", (BigDecimal) rows.get(0));
        assertAmount("250", (BigDecimal) rows.get(1));
        GlobalSettings settings = OMSClient.getGlobalSettings();
        assertAmount("50", listed(controller, client, ClientPayment.class).get(0).getOpenClientAmount(settings));
        assertBalance("750", listedOrder(controller, client, orderId));

        ClientSession.Result deleted = new ClientSession.Result();
        controller.showClientRefundCallback(listed(controller, client, ClientRefund.class).get(0), deleted);
        deleted.await();
        assertAmount("150", listed(controller, client, ClientPayment.class).get(0).getOpenClientAmount(settings));
        assertTrue(listed(controller, client, ClientRefund.class).isEmpty());
    }

    /** A payment of the client the client browser shows (as once saved): its summary shows the new balance without Refresh. */
    @Test
    public void aPaymentShowsInTheClientBrowsersBalanceAtOnce() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller);
        ClientOrderID orderId = invoice(controller, client, "300");
        ClientSession.Result paid = new ClientSession.Result();
        controller.showFinancingPayment(client, listedOrder(controller, client, orderId), payment(client, "100"), null, paid);
        paid.await();
        assertAmount("200", browserBalance(client, "200"));
    }

    /** The balance the client browser's summary shows for the client, once it is the one awaited (else after 20 s). */
    private static BigDecimal browserBalance(Client client, String awaited) throws Exception
    {
        BigDecimal shown = null;
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until
                && (shown == null || shown.compareTo(new BigDecimal(awaited)) != 0); Thread.sleep(200))
        {
            com.norvaza.oms.common.client.TargetedClientInformation summary = (com.norvaza.oms.common.client.TargetedClientInformation)
                    readField(readField(ClientSession.controller().browserPanel, "clientSummary"), "client");
            shown = summary.getId() == client.getId() && summary.getAccountBalance() != null ? new BigDecimal(summary.getAccountBalance()) : null;
        }
        return shown;
    }

    @Test
    public void aChequeMarkedNsfPutsItsAmountBackOnTheClientsAccount() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = newClient(controller);
        ClientOrderID orderId = invoice(controller, client, "1000");
        ClientPayment cheque = payment(client, "400");
        cheque.setChequeNumber("1234");
        ClientSession.Result received = new ClientSession.Result();
        controller.showFinancingPayment(client, listedOrder(controller, client, orderId), cheque, null, received);
        received.await();
        markNsf(controller, client, listed(controller, client, ClientPayment.class).get(0));

        List<ClientARJournalEntry> entries = listed(controller, client, ClientARJournalEntry.class);
        assertEquals(1, entries.size());
        // the sales history names the entry by its cheque: "NSF cheque for payment N (cheque #1234)"
        assertEquals("1234", entries.get(0).getChequeNumber());
        assertAmount("400", entries.get(0).getOpenClientAmount(settings));
        assertAmount("1000", listedOrder(controller, client, orderId).calculateClientBalance(settings)
                .add(entries.get(0).getOpenClientAmount(settings)));
        assertNotNull(listed(controller, client, ClientPayment.class).get(0).getNSFEntryId());

        // with a payment on account too, the file's header reads the balance the sales history reads:
        // the invoice's 1000, less the cheque and the payment, plus the cheque's entry
        receive(controller, client, "150");
        ClientSession.Result summary = new ClientSession.Result();
        controller.showLongBooleanPanel(client.getId(), true, summary, controller.getCurrentUser());
        assertAmount("850", new BigDecimal(((com.norvaza.oms.common.client.ClientSummaryInformation) summary.await()).getClient().getAccountBalance()));
    }

    @Test
    public void aPaymentReceivedWithItsReceiptAskedForIsAcknowledged() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller);
        ClientPayment payment = receive(controller, client, "120");

        // ReceivePaymentDialog, opened from the sales history with the receipt asked for, once saved
        List<java.awt.Window> before = CareCreditJobTest.showing();
        controller.showClientPaymentInfo(payment, client);
        assertEquals(OMSClient.loadLabels().getString("PAYMENT_SAVED_TITLE"), CareCreditJobTest.answerMessage(before));
    }

    /**
     * ACC-2 from the invoice's tab opened by Create Invoices (OMSInvoiceViewerPanel's Receive Apply
     * Payment): a cheque for part of the invoice (400 typed first, refused as more than is due),
     * then one for the rest the dialog offers; each is listed with its amount and applied.
     */
    @Test
    public void anInvoiceTabsReceiveApplyPaymentAppliesEachChequeToTheInvoice() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = newClient(controller);
        List<OMSInvoiceViewerPanel> before = CompleteSaleJobTest.components(OMSClient.mainFrame, OMSInvoiceViewerPanel.class);
        CompleteSaleJobTest.completeSale(controller, client);
        List<OMSInvoiceViewerPanel> tabs = new ArrayList<OMSInvoiceViewerPanel>();
        for (long until = System.currentTimeMillis() + 20000; tabs.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            tabs.addAll(CompleteSaleJobTest.components(OMSClient.mainFrame, OMSInvoiceViewerPanel.class));
            tabs.removeAll(before);
        }
        assertEquals("no invoice tab opened", 1, tabs.size());
        assertEquals("95.00", payByCheque(controller, client, tabs.get(0), "40", "101"));
        assertBalance("55", listed(controller, client, ClientOrder.class).get(0));
        assertEquals("55.00", payByCheque(controller, client, tabs.get(0), null, "102"));

        assertBalance("0", listed(controller, client, ClientOrder.class).get(0));
        List<ClientPayment> cheques = listed(controller, client, ClientPayment.class);
        assertEquals(2, cheques.size());
        for (ClientPayment cheque : cheques)
        {
            assertTrue(cheque.getChequeNumber(), cheque.getPaymentAmount().signum() > 0);
            assertAmount("0", cheque.getOpenClientAmount(OMSClient.getGlobalSettings()));
        }
        javax.swing.SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(tabs.get(0)));
    }

    /** The tab's Receive Apply Payment, a cheque of the amount (null: the one offered) saved; answers the amount offered. */
    private static String payByCheque(GUIController controller, Client client, OMSInvoiceViewerPanel tab, String amount, String number) throws Exception
    {
        int paid = listed(controller, client, ClientPayment.class).size();
        String receive = OMSClient.loadLabels().getString("RECEIVE_APPLY_PAYMENT_BUTTON");
        javax.swing.SwingUtilities.invokeAndWait(((javax.swing.AbstractButton) CampaignMailingJobTest.find(tab, javax.swing.AbstractButton.class,
                c -> receive.equals(((javax.swing.AbstractButton) c).getText())))::doClick);
        ReceivePaymentDialog dialog = (ReceivePaymentDialog) CampaignMailingJobTest.await(w -> w instanceof ReceivePaymentDialog);
        assertNotNull("no payment dialog", dialog);
        List<String> offered = new ArrayList<String>();
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            try
            {
                javax.swing.JTextField amountField = (javax.swing.JTextField) FieldUtils.readField(dialog, "amountField", true);
                javax.swing.JComboBox<?> methods = (javax.swing.JComboBox<?>) FieldUtils.readField(dialog, "paymentMethodBox", true);
                javax.swing.JButton save = (javax.swing.JButton) FieldUtils.readField(dialog, "saveButton", true);
                offered.add(amountField.getText());
                for (int i = 0; i < methods.getItemCount(); i++)
                {
                    if (methods.getItemAt(i) instanceof PaymentMethod && "Cheque".equals(((PaymentMethod) methods.getItemAt(i)).getDescription()))
                    {
                        methods.setSelectedIndex(i);
                    }
                }
                ((javax.swing.JTextField) FieldUtils.readField(dialog, "chequeField", true)).setText(number);
                if (amount != null)
                {
                    amountField.setText("400");
                    assertFalse("more than is due saved", save.isEnabled());
                    amountField.setText(amount);
                }
                save.doClick();
            }
            catch (IllegalAccessException e)
            {
                throw new AssertionError(e);
            }
        });
        for (long until = System.currentTimeMillis() + 20000; (dialog.isShowing() || listed(controller, client, ClientPayment.class).size() == paid) && System.currentTimeMillis() < until; )
        {
            Thread.sleep(200);
        }
        return offered.get(0);
    }

    static Client newClient(GUIController controller) throws Exception
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = ClientSession.newClient();
        client.setSurname("Acc" + System.nanoTime());
        client.setGivenName("Ben");
        client.setStatus(1);
        client.setTripId((long) settings.getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveClient(client, saved, true, false, true, null, false);
        return (Client) saved.await();
    }

    /** A saved (not draft) order of one aid at the price, delivered: an invoice. */
    static ClientOrderID invoice(GUIController controller, Client client, String price)
    {
        ClientOrder order = new ClientOrder();
        order.setClientId(new ClientID(client.getBranchId(), client.getId()));
        order.setTripId(client.getTripId());
        order.setDeliveryDate(new java.util.Date());
        AidOrder aid = new AidOrder();
        aid.setClientPrice(new BigDecimal(price));
        order.getAidOrders().add(aid);
        return controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false);
    }

    /** The cheque's Mark As NSF, saved as RecordNsfCheckDialog builds its entry (type 8). */
    static void markNsf(GUIController controller, Client client, ClientPayment cheque) throws Exception
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        ClientARJournalEntry entry = new ClientARJournalEntry();
        entry.setEntryTime(new Timestamp(System.currentTimeMillis()));
        entry.setBranchId(controller.getCurrentUser().getBranchId());
        entry.setClientId(client.getId());
        entry.setDebitAccountId(settings.getARAccount().getAccountId());
        entry.setCreditAccountId(settings.getTrip(client.getTripId()).getDefaultBankAccountId());
        entry.setAmount(cheque.getPaymentAmount());
        entry.setMemo("NSF");
        entry.setModifierId(controller.getCurrentUser().getUserId());
        entry.setPaymentId(cheque.getPaymentId());
        entry.setEntryTypeId(8L);
        entry.setTripId(client.getTripId());
        ClientSession.Result recorded = new ClientSession.Result();
        controller.recordJournalEntry(entry, recorded);
        recorded.await();
    }

    /** A cash payment as the payment dialogs build it. */
    static ClientPayment payment(Client client, String amount)
    {
        ClientPayment payment = new ClientPayment();
        payment.setPaymentTimestamp(new Timestamp(System.currentTimeMillis()));
        payment.setPaymentMethodId(1);
        payment.setTripId(client.getTripId());
        payment.setPaymentAmount(new BigDecimal(amount));
        payment.setMemo("Cash");
        return payment;
    }

    /** A payment received on the account, not on an order. */
    static ClientPayment receive(GUIController controller, Client client, String amount) throws Exception
    {
        ClientSession.Result received = new ClientSession.Result();
        controller.showFinancingPayment(client, null, payment(client, amount), null, received);
        return (ClientPayment) received.await();
    }

    static <T> List<T> listed(GUIController controller, Client client, Class<T> kind) throws Exception
    {
        ClientSession.Result history = new ClientSession.Result();
        controller.loadClientTransactions(client.getId(), 0, OMSClient.getArTransactionPagingLimit(), history);
        List<T> result = new ArrayList<T>();
        for (Object t : (List<?>) history.await())
        {
            if (kind.isInstance(t))
            {
                result.add(kind.cast(t));
            }
        }
        return result;
    }

    private static ClientOrder listedOrder(GUIController controller, Client client, ClientOrderID orderId) throws Exception
    {
        for (ClientOrder order : listed(controller, client, ClientOrder.class))
        {
            if (order.getOrderId() == orderId.getOrderId())
            {
                return order;
            }
        }
        throw new AssertionError("invoice " + orderId.getOrderId() + " not listed");
    }

    private static void assertBalance(String expected, ClientOrder order)
    {
        assertAmount(expected, order.calculateClientBalance(OMSClient.getGlobalSettings()));
    }

    private static Object readField(Object owner, String name)
    {
        try
        {
            return FieldUtils.readField(owner, name, true);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static void assertAmount(String expected, BigDecimal actual)
    {
        assertEquals("amount " + actual, 0, new BigDecimal(expected).compareTo(actual));
    }
}
