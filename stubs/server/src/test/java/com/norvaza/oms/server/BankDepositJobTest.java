package com.norvaza.oms.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norvaza.oms.common.accounting.BankDeposit;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.BankDepositTableModel;
import com.norvaza.oms.gui.accounting.EnterBankDepositPanel;
import com.norvaza.oms.gui.accounting.SavedBankDepositPanel;
import com.norvaza.oms.gui.reporting.viewer.jasper.ReportDisplayPanel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * FIN-4 then FIN-5 in the running client: Main > Enter Bank Deposits lists the location's
 * undeposited payments (EnterBankDepositPanel: GUIController.loadDepositPayments); a deposit of one
 * of them saved as EnterBankDepositPanel and BankDepositDialog build it (saveBankDeposit) takes it
 * off that list; Saved Bank Deposits lists the deposit (SavedBankDepositPanel: loadBankDeposits),
 * and deleting it there (deleteBankDeposit) puts the payment back on the list. Once saved, the
 * deposit's report tab (EnterBankDepositPanel, the Bank Deposit Details dialog's callback) is
 * printed again by its Print Without Background.
 */
public class BankDepositJobTest
{
    @Test
    public void aSavedDepositTakesItsPaymentsOffTheListUntilItIsDeleted() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientAccountingJobsTest.newClient(controller);
        long tripId = client.getTripId();
        ClientPayment payment = ClientAccountingJobsTest.receive(controller, client, "400");
        ClientPayment listed = undeposited(controller, tripId, payment.getPaymentId());
        assertNotNull(listed);

        BankDeposit deposit = deposit(controller, tripId, listed);
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveBankDeposit(deposit, saved);
        saved.await();
        assertNull(undeposited(controller, tripId, payment.getPaymentId()));

        BankDeposit savedDeposit = savedDeposit(controller, tripId, deposit.getMemo());
        assertNotNull(savedDeposit);
        ClientSession.Result deleted = new ClientSession.Result();
        controller.deleteBankDeposit(savedDeposit, deleted);
        deleted.await();
        assertNotNull(undeposited(controller, tripId, payment.getPaymentId()));
        assertNull(savedDeposit(controller, tripId, deposit.getMemo()));
    }

    /**
     * Main > Saved Bank Deposits: the deposit selected and deleted by its Delete button, the prompt
     * answered Yes, is gone from the list the panel shows (the panel's first delete as any later).
     */
    @Test
    public void aDepositDeletedOnSavedBankDepositsLeavesTheList() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientAccountingJobsTest.newClient(controller);
        ClientPayment payment = ClientAccountingJobsTest.receive(controller, client, "150");
        BankDeposit deposit = deposit(controller, client.getTripId(), undeposited(controller, client.getTripId(), payment.getPaymentId()));
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveBankDeposit(deposit, saved);
        saved.await();
        AtomicReference<SavedBankDepositPanel> panel = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() ->
        {
            panel.set(new SavedBankDepositPanel(null, controller));
            controller.showPanel(panel.get());
            CompleteSaleJobTest.components(panel.get(), JComboBox.class).get(0).setSelectedItem(OMSClient.getGlobalSettings().getTrip(client.getTripId()));
        });
        JTable table = CompleteSaleJobTest.components(panel.get(), JTable.class).get(0);
        long until = System.currentTimeMillis() + 20000;
        while (listedRow(table, deposit.getMemo()) < 0 && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
        }
        int row = listedRow(table, deposit.getMemo());
        assertTrue("the saved deposit is not listed", row >= 0);
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
        for (JButton button : CompleteSaleJobTest.components(panel.get(), JButton.class))
        {
            if (OMSClient.loadLabels().getString("DELETE_DEPOSIT_BUTTON").equals(button.getText()))
            {
                SwingUtilities.invokeLater(button::doClick);
            }
        }
        JDialog prompt = (JDialog) CampaignMailingJobTest.await(w -> w instanceof JDialog && !CompleteSaleJobTest.components(w, JOptionPane.class).isEmpty());
        SwingUtilities.invokeAndWait(() -> CompleteSaleJobTest.components(prompt, JOptionPane.class).get(0).setValue(JOptionPane.YES_OPTION));
        until = System.currentTimeMillis() + 20000;
        while (listedRow(table, deposit.getMemo()) >= 0 && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
        }
        int left = listedRow(table, deposit.getMemo());
        SwingUtilities.invokeAndWait(() -> controller.getOMSClient().getTabbedPane().remove(panel.get()));
        assertNull(savedDeposit(controller, client.getTripId(), deposit.getMemo()));
        assertTrue("the deleted deposit is still listed", left < 0);
    }

    /** The view row that lists the deposit of the memo, -1 when none does. */
    private static int listedRow(JTable table, String memo) throws Exception
    {
        int[] row = { -1 };
        SwingUtilities.invokeAndWait(() ->
        {
            BankDepositTableModel model = (BankDepositTableModel) table.getModel();
            for (int i = 0; i < model.getRowCount(); i++)
            {
                row[0] = memo.equals(model.getDepositAt(i).getMemo()) ? table.convertRowIndexToView(i) : row[0];
            }
        });
        return row[0];
    }

    @Test
    public void aSavedDepositsReportTabPrintsWithoutItsBackground() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientAccountingJobsTest.newClient(controller);
        ClientPayment payment = ClientAccountingJobsTest.receive(controller, client, "250");
        BankDeposit deposit = deposit(controller, client.getTripId(), undeposited(controller, client.getTripId(), payment.getPaymentId()));
        AtomicReference<EnterBankDepositPanel> panel = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> panel.set(new EnterBankDepositPanel(controller)));
        String text = ItalyClinicJobTest.printed("bankDeposit", () -> controller.saveBankDeposit(deposit, panel.get()));
        assertTrue(text, text.contains(client.getName()) && text.contains("250.00"));
        printWithoutBackground("bankDeposit");
    }

    /** Presses Print Without Background on the newest report tab of the layout, which hands the report to the print system. */
    static void printWithoutBackground(String layout) throws Exception
    {
        Field template = ReportDisplayPanel.class.getDeclaredField("template");
        template.setAccessible(true);
        ReportDisplayPanel tab = null;
        for (ReportDisplayPanel shown : CompleteSaleJobTest.components(OMSClient.mainFrame, ReportDisplayPanel.class))
        {
            tab = template.get(shown) != null && ((ReportTemplate) template.get(shown)).getFilename().contains(layout) ? shown : tab;
        }
        for (JButton button : CompleteSaleJobTest.components(tab, JButton.class))
        {
            if (OMSClient.loadLabels().getString("PRINT_WITHOUT_BACKGROUND_BUTTON").equals(button.getText()))
            {
                SwingUtilities.invokeAndWait(button::doClick);
                return;
            }
        }
        fail("no Print Without Background on the " + layout + " tab");
    }

    /** A deposit of the payment as EnterBankDepositPanel and BankDepositDialog build it. */
    private static BankDeposit deposit(GUIController controller, long tripId, ClientPayment listed)
    {
        BankDeposit deposit = new BankDeposit();
        List<ClientPayment> payments = new ArrayList<ClientPayment>();
        payments.add(listed);
        deposit.setClientPayments(payments);
        deposit.setInsurerPayments(new ArrayList());
        deposit.setClientRefunds(new ArrayList());
        deposit.setInsurerRefunds(new ArrayList());
        deposit.setBranchId(controller.getCurrentUser().getBranchId());
        deposit.setUserId(controller.getCurrentUser().getUserId());
        deposit.setTripId(tripId);
        deposit.setDepositAccountId(OMSClient.getGlobalSettings().getTrip(tripId).getDefaultBankAccountId());
        deposit.setMemo("Deposit " + System.nanoTime());
        deposit.setDepositDate(hirondelle.date4j.DateTime.now(java.util.TimeZone.getDefault()));
        return deposit;
    }

    private static ClientPayment undeposited(GUIController controller, long tripId, long paymentId) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadDepositPayments(tripId, loaded);
        for (Object p : (List<?>) loaded.await())
        {
            if (p instanceof ClientPayment && ((ClientPayment) p).getPaymentId() == paymentId)
            {
                return (ClientPayment) p;
            }
        }
        return null;
    }

    private static BankDeposit savedDeposit(GUIController controller, long tripId, String memo) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadBankDeposits(tripId, loaded);
        for (Object d : (List<?>) loaded.await())
        {
            if (memo.equals(((BankDeposit) d).getMemo()))
            {
                return (BankDeposit) d;
            }
        }
        return null;
    }
}
