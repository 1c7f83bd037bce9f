package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.ManufacturerBill;
import com.norvaza.oms.common.accounting.ManufacturerBillItemLine;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationMessage;
import com.norvaza.oms.common.accounting.batch.AccountingSynchronizationTransaction;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.il.accounting.ClientPayment_IL;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.accounting.InsurerDisplayableARTransaction;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.HearingAidModelID;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * FIN-6, ACC-12, FIN-8 and ADM-17 in the running client: a manufacturer's bill entered for an aid
 * received into stock without one (EnterBillPanel's aid selection: getStockAids; its save:
 * showManufacturerStockAids), after which the aid is no longer offered, nor among the client
 * aids once sold from stock (getClientAids); an insurer's opening
 * balance set in OpeningBalanceDialog (updateInsurerOpeningBalance) raises the balance the third
 * party ledger's next load shows (showInsurerTransactions); with the clinic's accounting system
 * on, the synchronization panel's load (loadAccountingSyncData) asks to add a new client as a
 * customer and its transaction list (loadAccountingTransactions) holds the client's payment, which
 * the synchronization tab's Manual Entry lists at its Transaction Time; and
 * the setup panel's QuickBooks options (saveQuickBooksSettings) come back on its next load
 * (showSettingsPage).
 */
public class ClinicAccountingJobsTest
{
    @Test
    public void aBillEnteredForAReceivedStockAidTakesItOffTheUnbilledAids() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        long tripId = settings.getSchedulingLocation(controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId();
        HearingAidModel model = null;
        for (HearingAidModel m : settings.getHearingAidModels())
        {
            model = model == null && m.isActive() && !m.getStyle().isCustom() ? m : model;
        }
        String serial = "SN" + System.nanoTime();
        StockAid aid = new StockAid();
        aid.setModelID(new HearingAidModelID(model.getModelId()));
        aid.setSerialNumber(serial);
        aid.setBranchId(controller.getCurrentUser().getBranchId());
        aid.setTripId(tripId);
        aid.setState(1);
        aid.setReceivedDate(new Date());
        ClientSession.Result stocked = new ClientSession.Result();
        controller.receiveStockAids(model.getManufacturerId(), tripId, Collections.singletonList(aid), false, stocked);
        stocked.await();
        StockAid unbilled = unbilled(controller, tripId, model.getManufacturerId(), serial);
        assertNotNull("the received aid is not offered for the bill", unbilled);

        StockAid billed = new StockAid();
        billed.setId(unbilled.getId());
        billed.setModelID(unbilled.getModelID());
        billed.setSerialNumber(serial);
        billed.setTripId(tripId);
        billed.setMfrInvoiceAmount(new BigDecimal("980.00"));
        ManufacturerBill bill = new ManufacturerBill();
        bill.setVendorId(model.getManufacturerId());
        bill.setTripId(tripId);
        bill.setInvoiceNumber("INV" + System.nanoTime());
        bill.setInvoiceDate(new Date());
        ManufacturerBillItemLine line = new ManufacturerBillItemLine();
        line.setAmount(billed.getMfrInvoiceAmount());
        line.setModelId(model.getModelId());
        line.setSerialNumber(serial);
        line.setTripId(tripId);
        line.setExpenseAccountId(model.getExpenseAccountId());
        bill.addBillItemLine(line);
        bill.setBillTotal(bill.calculateTotal(settings));
        for (Account account : settings.getOtherAccounts())
        {
            if (account.isActive() && account.getAccountType() == 10)
            {
                bill.setApAccountId(account.getItemId());
            }
        }
        ClientSession.Result saved = new ClientSession.Result();
        controller.showManufacturerStockAids(bill, new ArrayList<StockAid>(Collections.singletonList(billed)), new ArrayList(), saved);
        saved.await();
        assertEquals(null, unbilled(controller, tripId, model.getManufacturerId(), serial));

        // sold from stock on a client's order, the billed aid is not offered among Select Aids' client aids either
        Client client = AidJobsTest.fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        NewAidOrder sold = new NewAidOrder(null, clientId, model, null, null, null, new Date(), null, null, null, 0, 0, 3L, tripId, null);
        sold.setStockAidId(unbilled.getId());
        ClientOrder order = new ClientOrder();
        order.setClientId(clientId);
        order.setTripId(tripId);
        order.setOrderDate(new Date());
        order.getAidOrders().add(sold);
        controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false);
        ClientSession.Result offered = new ClientSession.Result();
        controller.getClientAids(tripId, model.getManufacturerId(), offered);
        for (Object o : (Collection<?>) offered.await())
        {
            assertFalse("the aid sold from stock is offered", clientId.equals(((NewAidOrder) o).getClientId()));
        }
    }

    /**
     * Main > Manufacturer Bills (openBilling): two expense lines entered in the expense table, an
     * account picked in its cell and a cost typed in its own, show their sum as the Bill Total
     * while they are entered.
     */
    @Test
    public void aBillsTotalFollowsItsExpenseLinesAsTheyAreEntered() throws Exception
    {
        GUIController controller = ClientSession.controller();
        JTabbedPane tabs = controller.getOMSClient().getTabbedPane();
        SwingUtilities.invokeAndWait(controller::openBilling);
        final String[] total = new String[1];
        SwingUtilities.invokeAndWait(() ->
        {
            Component panel = tabs.getSelectedComponent();
            JTable expenses = (JTable) field(panel, "expenseTable");
            edit(expenses, 0, 0, null);
            edit(expenses, 0, 2, "25.50");
            edit(expenses, 1, 0, null);
            edit(expenses, 1, 2, "14.25");
            total[0] = ((JLabel) field(panel, "billTotalValue")).getText();
            tabs.remove(panel);
        });
        assertTrue(total[0], total[0].contains("39.75"));
    }

    /**
     * QuickBooks Online: with the clinic's accounting system switched to it (saveQuickBooksSettings)
     * and the settings of a new login (LoginTask: getGlobalSettings), the synchronization's Accounting
     * Sync Login, its privacy notice accepted, starts the local server the provider's sign-in comes
     * back to, and goes on to hand the sign-in to the browser; the login, and the main menu's
     * synchronization item after another tab is picked, select the one synchronization tab.
     */
    @Test
    public void aQuickBooksOnlineLoginWaitsForTheSignInOnTheLocalRedirectServer() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings loggedIn = OMSClient.getGlobalSettings();
        Map<String, String> system = new HashMap<String, String>();
        system.put("enabled", "true");
        system.put("isQBO", "true");
        ClientSession.Result on = new ClientSession.Result();
        controller.saveQuickBooksSettings(system, on);
        on.await();
        GlobalSettings newLogin = controller.omsService.getGlobalSettings();
        OMSClient.setGlobalSettings(newLogin);
        try
        {
            JTabbedPane tabs = controller.getOMSClient().getTabbedPane();
            SwingUtilities.invokeAndWait(controller::beginAccountingSync);
            Component panel = tabs.getSelectedComponent();
            javax.swing.JButton login = (javax.swing.JButton) field(panel, "startButton");
            long loaded = System.currentTimeMillis() + 20000;
            while (!login.isEnabled() && System.currentTimeMillis() < loaded)
            {
                Thread.sleep(100);
            }
            List<Window> before = showing();
            SwingUtilities.invokeLater(login::doClick);
            assertEquals(OMSClient.loadLabels().getString("ENABLING_QUICKBOOKS_ONLINE_INTEGRATION_PRIVACY_NOTICE_DIALOG_TITLE"),
                    CareCreditJobTest.answerMessage(before));
            long until = System.currentTimeMillis() + 20000;
            while (field(panel, "redirectServer") == null && System.currentTimeMillis() < until)
            {
                Thread.sleep(100);
            }
            com.sun.net.httpserver.HttpServer redirect = (com.sun.net.httpserver.HttpServer) field(panel, "redirectServer");
            assertNotNull("no local server waits for the sign-in", redirect);
            assertEquals(8001, redirect.getAddress().getPort());
            redirect.stop(0);
            // the main menu's Quickbooks Accounting Sync, as the login above, selects this one tab
            javax.swing.JMenu main = OMSClient.mainFrame.getJMenuBar().getMenu(0);
            SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfComponent(panel) == 0 ? 1 : 0));
            for (int i = 0; i < main.getItemCount(); i++)
            {
                javax.swing.JMenuItem item = main.getItem(i);
                if (item != null && controller.labels.getString("PRIVILEGE_CHECKED_ACTION_LABEL").equals(item.getText()))
                {
                    SwingUtilities.invokeAndWait(item::doClick);
                }
            }
            assertEquals(panel, tabs.getSelectedComponent());
            String title = controller.labels.getString("QUICKBOOKS_ACCOUNTING_SYNC_TAB_TITLE");
            assertEquals(1, java.util.stream.IntStream.range(0, tabs.getTabCount()).filter(t -> title.equals(tabs.getTitleAt(t))).count());
            SwingUtilities.invokeAndWait(() -> tabs.remove(panel));
        }
        finally
        {
            OMSClient.setGlobalSettings(loggedIn);
            system.put("enabled", "false");
            system.put("isQBO", "false");
            ClientSession.Result off = new ClientSession.Result();
            controller.saveQuickBooksSettings(system, off);
            off.await();
        }
    }

    /** Edits a cell as the user does: the editor's own choice (or the typed text), then Enter. */
    private static void edit(JTable table, int row, int column, String text)
    {
        table.editCellAt(row, column);
        if (text != null)
        {
            ((javax.swing.text.JTextComponent) table.getEditorComponent()).setText(text);
        }
        table.getCellEditor().stopCellEditing();
    }

    private static Object field(Object owner, String name)
    {
        try
        {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void anInsurersOpeningBalanceRaisesItsLedgerBalance() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Insurer insurer = null;
        List<Insurer> insurers = new ArrayList<Insurer>(OMSClient.getGlobalSettings().getPublicInsurers().values());
        insurers.addAll(OMSClient.getGlobalSettings().getPrivateInsurers().values());
        for (Insurer i : insurers)
        {
            insurer = insurer == null && i.isActive() ? i : insurer;
        }
        BigDecimal before = ledgerBalance(controller, insurer);
        BigDecimal opening = insurer.getOpeningBalance() == null ? BigDecimal.ZERO : insurer.getOpeningBalance();
        insurer.setOpeningBalance(opening.add(new BigDecimal("250.00")));
        insurer.setOpeningBalanceTime(new Timestamp(System.currentTimeMillis()));
        ClientSession.Result saved = new ClientSession.Result();
        List<Window> shown = showing();
        controller.updateInsurerOpeningBalance(insurer, saved);
        closeMessage(shown);
        saved.await();
        assertEquals(0, before.add(new BigDecimal("250.00")).compareTo(ledgerBalance(controller, insurer)));
    }

    @Test
    public void theSynchronizationListsANewClientAndItsPaymentAndTheOptionsAreKept() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Map<String, String> system = new HashMap<String, String>();
        system.put("enabled", "true");
        system.put("isQBO", "true");
        ClientSession.Result on = new ClientSession.Result();
        controller.saveQuickBooksSettings(system, on);
        on.await();
        try
        {
            Client client = ClientSession.newClient();
            client.setSurname("Sync" + System.nanoTime());
            client.setGivenName("Ann");
            client.setStatus(1);
            client.setTripId((long) OMSClient.getGlobalSettings().getSchedulingLocation(
                    controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
            ClientSession.Result clientSaved = new ClientSession.Result();
            controller.saveClient(client, clientSaved, true, false, true, null, false);
            client = (Client) clientSaved.await();
            // the payment is taken on the client's invoice
            com.norvaza.oms.common.order.ClientOrder invoice = controller.omsService.getClientOrder(ClientAccountingJobsTest.invoice(controller, client, "300"));
            ClientPayment_IL payment = new ClientPayment_IL();
            payment.setPaymentAmount(new BigDecimal("75"));
            payment.setPaymentMethodId(1);
            payment.setTripId(client.getTripId());
            ClientSession.Result recorded = new ClientSession.Result();
            controller.recordPayment(client, invoice, payment, null, recorded);
            recorded.await();

            ClientSession.Result data = new ClientSession.Result();
            controller.loadAccountingSyncData(data);
            boolean customer = false;
            for (Object m : (List<?>) ((Map<?, ?>) data.await()).get("Customers"))
            {
                customer |= client.getDisplayName().equals(((AccountingSynchronizationMessage) m).getDescription());
            }
            assertTrue("the new client is not to be added as a customer", customer);
            ClientSession.Result transactions = new ClientSession.Result();
            controller.loadAccountingTransactions(true, transactions);
            AccountingSynchronizationTransaction listed = null;
            for (Object t : (Collection<?>) transactions.await())
            {
                listed = Long.valueOf(client.getId()).equals(((AccountingSynchronizationTransaction) t).getClientId())
                        && ((AccountingSynchronizationTransaction) t).getAmount().compareTo(new BigDecimal("75")) == 0 ? (AccountingSynchronizationTransaction) t : listed;
            }
            assertNotNull("the client's payment is not to be synchronized", listed);
            // its View Details: the payment itself
            ClientSession.Result details = new ClientSession.Result();
            controller.showTransactionDetails(listed, details);
            ReturnJobsTest.assertAmount("75", ((com.norvaza.oms.common.accounting.ClientPayment) ((Map<?, ?>) details.await()).get("ARTransaction")).getPaymentAmount());
            String[] shown = manualEntry(controller, client.getId());
            assertEquals(new java.text.SimpleDateFormat(controller.labels.getString("CLIENT_JOURNAL_DATE_FORMAT")).format(new Date()), shown[0]);
            // its Transaction Reference: the client's name
            assertEquals(client.getDisplayName(), shown[1]);
            // its Applied To: the invoice it is taken on
            assertTrue(shown[2], shown[2].contains("|Invoice #" + invoice.getInvoiceNumber() + "|"));

            Map<String, String> options = new HashMap<String, String>();
            options.put("synchronizeAllCustomers", "true");
            options.put("redactPHI", "false");
            ClientSession.Result kept = new ClientSession.Result();
            controller.saveQuickBooksSettings(options, kept);
            kept.await();
            ClientSession.Result loaded = new ClientSession.Result();
            controller.showSettingsPage(loaded);
            Map<?, ?> stored = (Map<?, ?>) loaded.await();
            assertEquals("true", stored.get("synchronizeAllCustomers"));
            assertFalse(Boolean.parseBoolean(String.valueOf(stored.get("redactPHI"))));
        } finally
        {
            system.put("enabled", "false");
            controller.saveQuickBooksSettings(system, new ClientSession.Result());
        }
    }

    /**
     * The synchronization's transactions, as its Manual Entry tab lists them (loadAccountingTransactions),
     * each at its whole amount: an invoice an insurer covers in part at its total, the insurer's
     * payment on it at the payment's amount ("250.00").
     */
    @Test
    public void theSynchronizationListsEachTransactionAtItsWholeAmount() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Insurer insurer = InsurerAccountingJobsTest.insurer();
        long orderId = InsurerAccountingJobsTest.invoiceInsurer(controller, insurer, "600");
        Object paymentId = InsurerAccountingJobsTest.pay(controller, insurer, orderId, "250");
        ClientSession.Result transactions = new ClientSession.Result();
        controller.loadAccountingTransactions(true, transactions);
        Map<Long, BigDecimal> amounts = new HashMap<Long, BigDecimal>();
        for (Object t : (Collection<?>) transactions.await())
        {
            amounts.put(((AccountingSynchronizationTransaction) t).getTransactionId(), ((AccountingSynchronizationTransaction) t).getAmount());
        }
        ReturnJobsTest.assertAmount("2400", amounts.get(orderId));
        ReturnJobsTest.assertAmount("250", amounts.get(((Number) paymentId).longValue()));
        // listed at the clinic's currency scale
        assertEquals("250.00", amounts.get(((Number) paymentId).longValue()).toPlainString());
    }

    /**
     * The Transaction Time and Transaction Reference the synchronization tab of a new login (the
     * settings it loads) shows on its Manual Entry tab for the client's transaction, and the
     * Applied To of each of the client's transactions, between "|".
     */
    private static String[] manualEntry(GUIController controller, long clientId) throws Exception
    {
        GlobalSettings loggedIn = OMSClient.getGlobalSettings();
        GlobalSettings newLogin = controller.omsService.getGlobalSettings();
        OMSClient.setGlobalSettings(newLogin);
        com.norvaza.oms.common.OMSUtil.setGlobalSettings(newLogin);
        JTabbedPane tabs = controller.getOMSClient().getTabbedPane();
        SwingUtilities.invokeAndWait(controller::beginAccountingSync);
        Component panel = tabs.getSelectedComponent();
        try
        {
            SwingUtilities.invokeAndWait(() -> ((JTabbedPane) field(panel, "mainTabs")).setSelectedIndex(1));
            JTable table = (JTable) field(field(panel, "manualEntryPanel"), "table");
            String[] shown = new String[3];
            for (long until = System.currentTimeMillis() + 20000; shown[0] == null && System.currentTimeMillis() < until; Thread.sleep(100))
            {
                SwingUtilities.invokeAndWait(() ->
                {
                    shown[2] = "|";
                    for (int row = 0; row < table.getRowCount(); row++)
                    {
                        if (Long.valueOf(clientId).equals(((com.norvaza.oms.gui.accounting.batch.quickbooks.AccountingSyncTableModel) table.getModel())
                                .getTransactionAt(table.convertRowIndexToModel(row)).getClientId()))
                        {
                            shown[0] = ((JLabel) table.prepareRenderer(table.getCellRenderer(row, 0), row, 0)).getText();
                            shown[1] = ((JLabel) table.prepareRenderer(table.getCellRenderer(row, 4), row, 4)).getText();
                            shown[2] += ((JLabel) table.prepareRenderer(table.getCellRenderer(row, 3), row, 3)).getText() + "|";
                        }
                    }
                });
            }
            return shown;
        } finally
        {
            SwingUtilities.invokeAndWait(() -> tabs.remove(panel));
            OMSClient.setGlobalSettings(loggedIn);
            com.norvaza.oms.common.OMSUtil.setGlobalSettings(loggedIn);
            com.norvaza.oms.gui.common.ResultPanel.settings = loggedIn;
        }
    }

    private static StockAid unbilled(GUIController controller, long tripId, long manufacturerId, String serial) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        controller.getStockAids(tripId, manufacturerId, loaded);
        for (Object o : (Collection<?>) loaded.await())
        {
            if (serial.equals(((StockAid) o).getSerialNumber()))
            {
                return (StockAid) o;
            }
        }
        return null;
    }

    private static List<Window> showing()
    {
        List<Window> windows = new ArrayList<Window>();
        for (Window window : Window.getWindows())
        {
            if (window.isShowing())
            {
                windows.add(window);
            }
        }
        return windows;
    }

    /** Closes the message the client shows next ("opening balance updated"). */
    private static void closeMessage(List<Window> before) throws Exception
    {
        long until = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < until)
        {
            for (Window window : showing())
            {
                final JOptionPane pane = window instanceof JDialog && !before.contains(window) ? optionPane((Container) window) : null;
                if (pane != null)
                {
                    SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
                    return;
                }
            }
            Thread.sleep(100);
        }
    }

    private static JOptionPane optionPane(Container container)
    {
        for (Component c : container.getComponents())
        {
            JOptionPane pane = c instanceof JOptionPane ? (JOptionPane) c : c instanceof Container ? optionPane((Container) c) : null;
            if (pane != null)
            {
                return pane;
            }
        }
        return null;
    }

    private static BigDecimal ledgerBalance(GUIController controller, Insurer insurer) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        controller.showInsurerTransactions(insurer, 0, OMSConstants.AR_TRANSACTION_TYPES[0], null, false,
                OMSClient.getSalesHistoryMaxResults(), loaded);
        return ((InsurerDisplayableARTransaction) ((List<?>) loaded.await()).get(0)).getThirdPartyAmount(insurer);
    }

    /**
     * SES-2: with QuickBooks on and synchronization messages waiting, Log Off first shows the
     * unsynchronized messages warning (GUIController.logoff); closing it keeps the user logged on.
     */
    @Test
    public void logOffWithWaitingSynchronizationMessagesWarnsFirst() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        String enabled = ClientSession.store().hashValues("quickBooks", null).get("enabled");
        boolean hadSystem = settings.hasAccountingSystem();
        ClientSession.store().putHashValue("quickBooks", "enabled", "true");
        Beans.set(settings, "hasAccountingSystem", true);
        try
        {
            SwingUtilities.invokeLater(controller::logoff);
            Window warning = null;
            long until = System.currentTimeMillis() + 20000;
            while (warning == null && System.currentTimeMillis() < until)
            {
                Thread.sleep(100);
                for (Window w : Window.getWindows())
                {
                    if (w instanceof com.norvaza.oms.gui.common.UnsynchronizedMessagesDialog && w.isShowing())
                    {
                        warning = w;
                    }
                }
            }
            assertNotNull("no unsynchronized messages warning", warning);
            final Window shown = warning;
            SwingUtilities.invokeAndWait(() ->
            {
                shown.setVisible(false);
                shown.dispose();
                OMSClient.mainFrame.setEnabled(true);
            });
            SwingUtilities.invokeAndWait(() -> { });
            assertTrue(controller.isLoggedIn());
        } finally
        {
            ClientSession.store().putHashValue("quickBooks", "enabled", enabled == null ? "false" : enabled);
            Beans.set(settings, "hasAccountingSystem", hadSystem);
        }
    }
}
