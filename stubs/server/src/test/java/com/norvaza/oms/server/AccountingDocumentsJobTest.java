package com.norvaza.oms.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.accounting.BankDeposit;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientRefund;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.InsurerSalesHistoryPanel;
import com.norvaza.oms.gui.reporting.viewer.jasper.ReportDisplayPanel;

import java.awt.Component;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.Test;

/**
 * The accounting documents in the running client, each shown in the report tab the controller
 * opens and checked by the filled report's texts: the sales history's Print/View/E-mail/Fax item
 * (SalesHistoryPrintItemListener) on a payment (printPaymentReceipt: clientDeposit) and on a refund (printRefundReceipt:
 * clientRefund); a saved bank deposit printed as SavedBankDepositPanel prints it (bankDeposit); an
 * insurer payment printed from InsurerSalesHistoryPanel's item (pendingAction 27 then
 * showClientPayment: insurerPayment).
 */
public class AccountingDocumentsJobTest
{
    @Test
    public void aPaymentAndItsRefundPrintedFromTheSalesHistoryShowTheClientAndTheirAmounts() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientAccountingJobsTest.newClient(controller);
        ClientAccountingJobsTest.receive(controller, client, "400");
        ClientPayment payment = ClientAccountingJobsTest.listed(controller, client, ClientPayment.class).get(0);
        String clientLine = client.getDisplayName() + " (client no. " + client.getId() + ")";
        List<String> receipt = shown(() -> controller.printPaymentReceipt(payment, client, null));
        assertTrue(receipt.toString(), receipt.containsAll(Arrays.asList("Payment Receipt", clientLine, "Cash", "400.00")));

        ClientRefund refund = new ClientRefund();
        refund.setClientId(client.getId());
        refund.setBranchId(controller.getCurrentUser().getBranchId());
        refund.setPaymentId(payment.getPaymentId());
        refund.setRefundTime(new Timestamp(System.currentTimeMillis()));
        refund.setRefundAmount(new BigDecimal("150"));
        refund.setPaymentMethodId(1);
        refund.setTripId(client.getTripId());
        ClientSession.Result refunded = new ClientSession.Result();
        controller.saveRefund(client, refund, "Refund", payment, null, null, false, refunded);
        refunded.await();
        ClientRefund listed = ClientAccountingJobsTest.listed(controller, client, ClientRefund.class).get(0);
        List<String> printed = shown(() -> controller.printRefundReceipt(listed, client, null));
        assertTrue(printed.toString(), printed.containsAll(Arrays.asList("Client Refund", clientLine,
                OMSClient.getGlobalSettings().getPaymentMethod(1).getDescription(), "150.00")));
    }

    @Test
    public void aSavedBankDepositPrintedListsItsPaymentAndTotal() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientAccountingJobsTest.newClient(controller);
        long tripId = client.getTripId();
        ClientPayment payment = ClientAccountingJobsTest.receive(controller, client, "275");
        ClientSession.Result undeposited = new ClientSession.Result();
        controller.loadDepositPayments(tripId, undeposited);
        List<ClientPayment> payments = new ArrayList<ClientPayment>();
        for (Object p : (List<?>) undeposited.await())
        {
            if (p instanceof ClientPayment && ((ClientPayment) p).getPaymentId().equals(payment.getPaymentId()))
            {
                payments.add((ClientPayment) p);
            }
        }
        BankDeposit deposit = new BankDeposit();
        deposit.setClientPayments(payments);
        deposit.setBranchId(controller.getCurrentUser().getBranchId());
        deposit.setUserId(controller.getCurrentUser().getUserId());
        deposit.setTripId(tripId);
        deposit.setDepositAccountId(OMSClient.getGlobalSettings().getTrip(tripId).getDefaultBankAccountId());
        deposit.setMemo("Deposit " + System.nanoTime());
        deposit.setDepositDate(hirondelle.date4j.DateTime.now(java.util.TimeZone.getDefault()));
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveBankDeposit(deposit, saved);
        saved.await();
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadBankDeposits(tripId, loaded);
        BankDeposit listed = null;
        for (Object d : (List<?>) loaded.await())
        {
            listed = deposit.getMemo().equals(((BankDeposit) d).getMemo()) ? (BankDeposit) d : listed;
        }
        assertNotNull(listed);

        // SavedBankDepositPanel's Print button
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bankDeposit", listed);
        ReportTemplate template = new ReportTemplate();
        template.setReportType(6);
        template.setDescription(controller.labels.getString("BANK_DEPOSIT_LABEL"));
        template.setFilename("com/norvaza/oms/reporting/jasper/reports/bankDeposit.jasper");
        List<String> printed = shown(() -> controller.printReport(template, params));
        assertTrue(printed.toString(), printed.containsAll(Arrays.asList("Bank Deposit", "Memo: " + deposit.getMemo(),
                client.getName(), "275.00", "Net deposit: 275.00")));
    }

    @Test
    public void anInsurerPaymentPrintedFromTheLedgerShowsTheInsurerAndTheAmount() throws Exception
    {
        GUIController controller = ClientSession.controller();
        List<Insurer> insurers = new ArrayList<Insurer>(OMSClient.getGlobalSettings().getPublicInsurers().values());
        insurers.addAll(OMSClient.getGlobalSettings().getPrivateInsurers().values());
        Insurer insurer = insurers.get(0);
        InsurerPayment payment = entered(controller, insurer, "320");
        long paymentId = payment.getPaymentId();

        AtomicReference<InsurerSalesHistoryPanel> ledger = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> ledger.set(new InsurerSalesHistoryPanel(controller)));
        ledger.get().insurer = insurer;
        List<String> printed = shown(() ->
        {
            ledger.get().pendingAction = 27;
            controller.showClientPayment(insurer, paymentId, ledger.get());
        });
        assertTrue(printed.toString(), printed.containsAll(Arrays.asList("Insurer Payment", insurer.getName(), payment.getMemo(), "320.00")));
    }

    /** A payment from the insurer by cheque, as Enter Third Party Payment saves it with nothing applied; its id set. */
    static InsurerPayment entered(GUIController controller, Insurer insurer, String amount) throws Exception
    {
        PaymentMethod method = OMSClient.getGlobalSettings().getPaymentMethod(1);
        long tripId = ClientAccountingJobsTest.newClient(controller).getTripId();
        InsurerPayment payment = new InsurerPayment(insurer, "Cheque " + System.nanoTime(), new Date(), new BigDecimal(amount),
                method.getItemId(), Long.valueOf(tripId), null);
        payment.setDepositAccountId(method.getDepositAccountId());
        payment.setPaymentId(null);
        ClientSession.Result saved = new ClientSession.Result();
        controller.showInsurerPaymentCoverages(tripId, payment, new ArrayList<InsurerOrderCoverage>(), saved);
        payment.setPaymentId(((Number) saved.await()).longValue());
        return payment;
    }

    /** Runs the print and returns the texts of the report the new tab shows. */
    static List<String> shown(Runnable print) throws Exception
    {
        List<Component> before = new ArrayList<Component>(Arrays.asList(OMSClient.mainFrame.getTabbedPane().getComponents()));
        print.run();
        AtomicReference<ReportDisplayPanel> tab = new AtomicReference<>();
        long until = System.currentTimeMillis() + 30000;
        while (tab.get() == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() ->
            {
                for (Component c : OMSClient.mainFrame.getTabbedPane().getComponents())
                {
                    if (c instanceof ReportDisplayPanel && !before.contains(c))
                    {
                        tab.set((ReportDisplayPanel) c);
                    }
                }
            });
        }
        assertNotNull("no report tab opened", tab.get());
        String title = OMSClient.mainFrame.getTabbedPane().getTitleAt(OMSClient.mainFrame.getTabbedPane().indexOfComponent(tab.get()));
        assertTrue("the report tab has no title", title != null && !title.isEmpty());
        Field filled = ReportDisplayPanel.class.getDeclaredField("jasperPrint");
        filled.setAccessible(true);
        JasperPrint report = (JasperPrint) filled.get(tab.get());
        assertNotNull("the report was not filled", report);
        List<String> texts = new ArrayList<String>();
        for (JRPrintPage page : report.getPages())
        {
            addTexts(page.getElements(), texts);
        }
        return texts;
    }

    private static void addTexts(List<JRPrintElement> elements, List<String> texts)
    {
        for (JRPrintElement element : elements)
        {
            if (element instanceof JRPrintText)
            {
                texts.add(((JRPrintText) element).getFullText());
            }
            else if (element instanceof JRPrintFrame)
            {
                // a list's rows
                addTexts(((JRPrintFrame) element).getElements(), texts);
            }
        }
    }
}
