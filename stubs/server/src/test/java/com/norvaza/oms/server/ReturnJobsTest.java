package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.CreditLine;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.document.merge.MergeTemplate;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderCreditApplication;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.SalesHistoryPanel;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel;
import com.norvaza.oms.gui.navigation.NavigationPanel;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.returns.ReturnItemsPanel;
import com.norvaza.oms.gui.returns.ReturnItemsTableModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.tika.Tika;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * RET-1, RET-2, RET-3 and ORD-12 in the running client, each checked by the sales-history tab's
 * next load (GUIController.loadClientTransactions, as SalesHistoryPanel loads) and the aids tab's
 * (loadClientAids): the Edit Return tab that Sales History's Return Items opens
 * (returnNewAidOrderItems, to the manufacturer or to stock), a line's quantity lowered in its
 * table and saved with its return button; Edit Return Applications with the invoice unticked
 * (EditReturnApplicationsDialog: showReturnOrderCreditList) and Delete Return
 * (ReturnOrderDeleteListener: deleteReturnOrder); Apply Credit on an invoice (UnappliedCreditDialog:
 * loadClientCredits, applyReturnCredit), more than the return's open credit refused; Void Invoice
 * (VoidInvoiceListener: voidOrder). The sales are saved, received and delivered through the
 * service the controller holds; payments on them are received as ReceivePaymentDialog records
 * them (showFinancingPayment).
 */
public class ReturnJobsTest
{
    private static final Set<Window> before = new HashSet<Window>();

    @Before
    public void noteWindows()
    {
        before.clear();
        before.addAll(java.util.Arrays.asList(Window.getWindows()));
    }

    /** Closes the messages a test left open (a saved return goes on to show its credit memo), for the tests after it. */
    @After
    public void closeMessages() throws Exception
    {
        Thread.sleep(1000);
        for (Window window : Window.getWindows())
        {
            if (window instanceof JDialog && window.isShowing() && !before.contains(window))
            {
                SwingUtilities.invokeAndWait(window::dispose);
            }
        }
    }

    @Test
    public void returningToTheManufacturerCreditsTheLinesKeptAndAppliesTheCreditToTheInvoice() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = fileClient(controller);
        ClientOrder sale = sale(controller, client);

        ReturnItemsPanel panel = openReturn(controller, client, sale, false);
        JTable table = component(panel, JTable.class);
        ReturnItemsTableModel items = (ReturnItemsTableModel) table.getModel();
        int batteries = row(items, BATTERY_PRICE);
        SwingUtilities.invokeAndWait(() -> items.setValueAt(Integer.valueOf(1), batteries, ReturnItemsTableModel.QUANTITY_COLUMN));
        assertAmount("10", (BigDecimal) items.getValueAt(batteries, ReturnItemsTableModel.SUBTOTAL_COLUMN));
        assertAmount("1010", (BigDecimal) items.getValueAt(items.getRowCount() - 1, ReturnItemsTableModel.SUBTOTAL_COLUMN));
        save(panel);

        ClientOrder invoice = awaitBalance(controller, client, sale, "20");
        awaitClosed(panel);
        List<ReturnOrder> returns = ClientAccountingJobsTest.listed(controller, client, ReturnOrder.class);
        assertEquals(1, returns.size());
        ReturnOrder listedReturn = returns.get(0);
        assertAmount("1010", listedReturn.calculateClientCredit(settings));
        assertAmount("0", listedReturn.getOpenClientAmount(settings));
        assertEquals(1, batteryLine(invoice).getReturnedQuantity());
        assertEquals(1, invoice.getAidOrders().get(0).getReturnedQuantity());
        assertEquals(InventoryServices.RETURNED, aid(controller, client, sale).getState());
        // the aid goes back to the manufacturer: its credit return follows the credit memos
        assertNotNull("no manufacturer credit return shown", awaitTab(controller.labels.getString("CREATE_MANUFACTURER_RFC_PANEL_TITLE")));
        assertNotNull("no credit memo shown", awaitTab(controller.labels.getString("CREATE_CREDITS_PANEL_TITLE")));
        // the sales history's Print/View/E-mail/Fax item on the return (SalesHistoryPrintItemListener) shows its credit memo again
        controller.editReturnOrder(listedReturn, client, null, false, null);
        assertNotNull("no credit memo shown from the sales history", awaitTab(controller.labels.getString("CREATE_CREDITS_PANEL_TITLE")));
        awaitTab(controller.labels.getString("CREATE_MANUFACTURER_RFC_PANEL_TITLE"));
    }

    /** The sales history's Return Items button, To Manufacturer, on the sale: its Edit Return tab. */
    @Test
    public void theReturnItemsButtonsToManufacturerOpensTheReturn() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientOrder sale = sale(controller, client);
        String title = client.getSurname() + ", " + client.getGivenName();
        SwingUtilities.invokeAndWait(() -> controller.openClientFile(title, new ClientID(client.getBranchId(), client.getId()), null));
        javax.swing.JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        List<SalesHistoryPanel> histories = new ArrayList<SalesHistoryPanel>();
        for (long until = System.currentTimeMillis() + 20000; histories.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                List<NavigationPanel> bars = new ArrayList<NavigationPanel>();
                ClientFileNavigationJobTest.collect(tabs.getComponentAt(tabs.indexOfTab(title)), NavigationPanel.class, bars);
                if (!bars.isEmpty() && bars.get(0).isShowing())
                {
                    // the bar's Sales History button
                    Component button = bars.get(0).buttons[8];
                    button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
                    ClientFileNavigationJobTest.collect(bars.get(0).getParent(), SalesHistoryPanel.class, histories);
                }
            });
        }
        JTable rows = histories.get(0).transactionTable;
        int row = -1;
        for (long until = System.currentTimeMillis() + 20000; row < 0 && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (int r = 0; r < rows.getRowCount(); r++)
            {
                row = rows.getValueAt(r, 0) instanceof ClientOrder && ((ClientOrder) rows.getValueAt(r, 0)).getOrderId() == sale.getOrderId() ? r : row;
            }
        }
        assertTrue("the sale is not in the sales history", row >= 0);
        java.awt.Rectangle cell = rows.getCellRect(row, 2, true);
        ClientSession.click(rows, new java.awt.Point(cell.x + cell.width / 2, cell.y + cell.height / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        DropDownButton returnItems = components(histories.get(0), DropDownButton.class).get(0);
        ClientSession.click(returnItems, new java.awt.Point(returnItems.getWidth() / 2, returnItems.getHeight() / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        JMenuItem toManufacturer = null;
        for (long until = System.currentTimeMillis() + 20000; toManufacturer == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (JMenuItem item : components(returnItems.getPopupMenu(), JMenuItem.class))
            {
                toManufacturer = item.isShowing() && controller.labels.getString("TO_MANUFACTURER_MENU_ITEM").equals(item.getText()) ? item : toManufacturer;
            }
        }
        assertNotNull("no To Manufacturer under Return Items", toManufacturer);
        opened(toManufacturer::doClick);
        assertNotNull(awaitTab(controller.labels.getString("EDIT_RETURN_PANEL_TITLE")));
        SwingUtilities.invokeAndWait(() -> tabs.remove(tabs.indexOfTab(title)));
    }

    @Test
    public void aCreditsMemoMadeFromAWordTemplateOpensMergedForTheClient() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = fileClient(controller);
        ClientOrder sale = sale(controller, client);
        // Accounting Templates' Create New: a Word credit memo (repository 4) naming the client
        AccountingTemplate template = wordTemplate(controller, 4, "Credit memo for \u00abSurname\u00bb");

        // a credit issued with that memo template, and its memo shown as the credit panel shows it once saved
        ClientMiscCredit credit = new ClientMiscCredit();
        credit.setBranchId(client.getBranchId());
        credit.setClientId(client.getId());
        credit.setIncomeAccountID((int) settings.getIncomeAccounts().iterator().next().getAccountId());
        credit.setCreditAmount(new BigDecimal("30"));
        CreditLine line = new CreditLine();
        line.setCreditLineAmount(new BigDecimal("30"));
        credit.setCreditLines(new ArrayList<CreditLine>(Collections.singletonList(line)));
        credit.setCreditMemo("Goodwill");
        credit.setMiscCreditReasonId(settings.getMiscCreditReasons().iterator().next().getReasonNumber());
        credit.setCreditTime(new java.sql.Timestamp(System.currentTimeMillis()));
        credit.setTripId(client.getTripId());
        credit.setOrderId(sale.getOrderId());
        credit.setCreditMemoTemplateId(template.getItemId());
        ClientSession.Result issued = new ClientSession.Result();
        controller.saveMiscCredit(credit, client, null, issued);
        issued.await();
        ClientMiscCredit listed = ClientAccountingJobsTest.listed(controller, client, ClientMiscCredit.class).get(0);
        controller.showClientCreditInfo(listed, client, true);

        Component memo = awaitTab(controller.labels.getString("TRANSACTION_TYPE_2") + " " + listed.getCreditId());
        assertTrue("no merged credit memo shown", memo instanceof MergedDocumentViewerPanel);
        assertTrue(shownText(memo).contains("Credit memo for " + client.getSurname()));
    }

    /** Accounting Templates' Create New: a Word template of the type, its one line of text naming the client. */
    static AccountingTemplate wordTemplate(GUIController controller, int type, String text) throws Exception
    {
        XWPFDocument word = new XWPFDocument();
        word.createStyles();
        word.getDocument().getBody().addNewSectPr().addNewPgSz().setW(java.math.BigInteger.valueOf(12240));
        word.getDocument().getBody().getSectPr().getPgSz().setH(java.math.BigInteger.valueOf(15840));
        word.createParagraph().createRun().setText(text);
        File file = File.createTempFile("Template", ".doc");
        file.deleteOnExit();
        try (java.io.OutputStream out = Files.newOutputStream(file.toPath()))
        {
            word.write(out);
        }
        AccountingTemplate template = new AccountingTemplate();
        template.setDescription("Template " + System.nanoTime());
        template.setActive(true);
        template.setTemplateType(type);
        MergeTemplate mergeTemplate = new MergeTemplate();
        mergeTemplate.setTitle(template.getDescription());
        mergeTemplate.setTemplateTypeId((long) type);
        mergeTemplate.setDocumentType(new Tika().detect(file.getCanonicalPath()));
        ClientSession.Result created = new ClientSession.Result();
        controller.showAccountingTemplateMerge(template, mergeTemplate, file.getCanonicalPath(), null, false, created);
        created.await();
        return template;
    }

    /** The merged document's text, as its viewer shows it. */
    static String shownText(Component viewer) throws Exception
    {
        java.lang.reflect.Field pdf = MergedDocumentViewerPanel.class.getDeclaredField("pdfBytes");
        pdf.setAccessible(true);
        try (org.apache.pdfbox.pdmodel.PDDocument shown = org.apache.pdfbox.Loader.loadPDF((byte[]) pdf.get(viewer)))
        {
            return new org.apache.pdfbox.text.PDFTextStripper().getText(shown);
        }
    }

    @Test
    public void returningToStockPutsTheAidIntoTheLocationsStock() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientOrder sale = sale(controller, client);
        String serial = aid(controller, client, sale).getSerialNumber();

        ReturnItemsPanel panel = openReturn(controller, client, sale, true);
        save(panel);

        awaitBalance(controller, client, sale, "0");
        awaitClosed(panel);
        assertEquals(InventoryServices.RETURNED, aid(controller, client, sale).getState());
        StockAid stocked = stocked(controller, client, serial);
        assertNotNull("the returned aid is not in the location's stock", stocked);
        assertEquals(InventoryServices.IN_STOCK, stocked.getState());
    }

    /** The location's stock aid of the serial number, as the inventory lists it (null when none). */
    private static StockAid stocked(GUIController controller, Client client, String serial) throws Exception
    {
        ClientSession.Result stock = new ClientSession.Result();
        controller.loadStockAids(client.getTripId(), stock);
        StockAid stocked = null;
        for (Object o : (Collection<?>) stock.await())
        {
            stocked = serial.equals(((StockAid) o).getSerialNumber()) ? (StockAid) o : stocked;
        }
        return stocked;
    }

    /** RET-1: a return on a sale an insurer part-paid offers the insurer its covered part back; the client gets the rest. */
    @Test
    public void aReturnOnASaleAnInsurerCoveredCreditsTheInsurerItsPart() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client saved = ClientAccountingJobsTest.newClient(controller);
        com.norvaza.oms.common.insurer.Insurer insurer = InsurerAccountingJobsTest.insurer();
        ClientSession.Result policy = new ClientSession.Result();
        controller.showInsurancePolicy(saved, saved.getEditSequence(),
                new com.norvaza.oms.common.client.InsurancePolicy(insurer, "P-" + System.nanoTime(), "G-1", true), true, ClientCareJobsTest.panel(policy));
        policy.await();
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadClient(new ClientID(saved.getBranchId(), saved.getId()), loaded);
        Client client = (Client) loaded.await();
        ClientOrder sale = sale(controller, client, insurer, 1);

        ReturnItemsPanel panel = openReturn(controller, client, sale, true);
        JTable credits = null;
        for (JTable table : components(panel, JTable.class))
        {
            credits = table.getModel() instanceof com.norvaza.oms.gui.returns.InsurerCreditTableModel ? table : credits;
        }
        assertEquals(insurer.getName(), credits.getValueAt(0, 0));
        assertAmount("150", (BigDecimal) credits.getValueAt(0, 1));
        save(panel);
        dismissPrompt();

        ClientOrder invoice = awaitBalance(controller, client, sale, "0");
        assertAmount("0", invoice.calculateInsurerAmountDue(insurer));
        List<ReturnOrder> returns = ClientAccountingJobsTest.listed(controller, client, ReturnOrder.class);
        assertAmount("880", returns.get(0).calculateClientCredit(OMSClient.getGlobalSettings()));

        // RET-2: the sales history's Delete Return lists the credit applied, the insurer's too; its
        // OK deletes the return with them
        SwingUtilities.invokeLater(historyItem(controller, client, ReturnOrder.class, "DELETE_RETURN_MENU_ITEM")::doClick);
        com.norvaza.oms.gui.accounting.TransactionHistoryDialog confirm = awaitWindow(com.norvaza.oms.gui.accounting.TransactionHistoryDialog.class);
        assertNotNull("no confirmation asked", confirm);
        List<Object> applications = rows(confirm);
        assertTrue(applications.toString(), applications.stream().anyMatch(t -> t instanceof ClientOrder)
                && applications.stream().anyMatch(t -> t instanceof com.norvaza.oms.common.returns.ReturnOrderInsurerCreditApplication));
        SwingUtilities.invokeLater(confirm.getOkButton()::doClick);
        for (long until = System.currentTimeMillis() + 20000; !ClientAccountingJobsTest.listed(controller, client, ReturnOrder.class).isEmpty()
                && System.currentTimeMillis() < until; Thread.sleep(200))
        {
        }
        assertTrue("the return is not deleted", ClientAccountingJobsTest.listed(controller, client, ReturnOrder.class).isEmpty());
        assertNull("the aid of the deleted return stays in stock", stocked(controller, client, aid(controller, client, sale).getSerialNumber()));
        assertBalance("880", listedOrder(controller, client, sale));
        assertAmount("150", listedOrder(controller, client, sale).calculateInsurerAmountDue(insurer));
    }

    /**
     * ORD-12: a full return of a sale of two like lines marks each line returned, so the sales
     * history's Void Invoice is refused; the invoice's Transaction History shows it as issued
     * and the return's credit applied to it.
     */
    @Test
    public void aFullReturnOfLikeLinesRefusesTheVoidAndTheHistoryShowsTheInvoiceAsIssued() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientOrder sale = sale(controller, client, null, 2);
        ReturnItemsPanel panel = openReturn(controller, client, sale, false);
        save(panel);
        ClientOrder invoice = awaitBalance(controller, client, sale, "0");
        awaitClosed(panel);
        awaitTab(controller.labels.getString("CREATE_MANUFACTURER_RFC_PANEL_TITLE"));
        awaitTab(controller.labels.getString("CREATE_CREDITS_PANEL_TITLE"));
        assertTrue("the invoice is not returned in full", invoice.isReturned(OMSClient.getGlobalSettings()));
        assertAmount("1060", invoice.getClientAmount(OMSClient.getGlobalSettings()));
        assertAmount("1060", ClientAccountingJobsTest.listed(controller, client, ReturnOrder.class).get(0).getClientAmount(OMSClient.getGlobalSettings()));

        SwingUtilities.invokeLater(historyItem(controller, client, ClientOrder.class, "TRANSACTION_HISTORY_MENU_ITEM")::doClick);
        com.norvaza.oms.gui.accounting.TransactionHistoryDialog2 history = awaitWindow(com.norvaza.oms.gui.accounting.TransactionHistoryDialog2.class);
        assertNotNull("no transaction history", history);
        List<String> fields = new ArrayList<String>();
        for (javax.swing.JTextField field : components(history, javax.swing.JTextField.class))
        {
            fields.add(field.getText());
        }
        List<Object> listed = rows(history);
        SwingUtilities.invokeAndWait(history::dispose);
        assertTrue(fields.toString(), fields.contains(com.norvaza.oms.common.OMSUtil.getStringDecimalFormat(new BigDecimal("1060"))));
        assertTrue("the return's credit is not listed", listed.stream().anyMatch(t -> t instanceof ReturnOrder));

        SwingUtilities.invokeLater(historyItem(controller, client, ClientOrder.class, "VOID_INVOICE_MENU_ITEM")::doClick);
        assertEquals(controller.labels.getString("ORDER_RETURN_EXISTS_MESSAGE"), dismissPrompt());
        assertEquals(1, ClientAccountingJobsTest.listed(controller, client, ClientOrder.class).size());
    }

    @Test
    public void answeringNoToEditReturnApplicationsSaveLeavesSaveOn() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = fileClient(controller);
        ClientOrder sale = sale(controller, client);
        ReturnItemsPanel panel = openReturn(controller, client, sale, false);
        save(panel);
        awaitBalance(controller, client, sale, "0");
        awaitClosed(panel);
        ReturnOrder listedReturn = ClientAccountingJobsTest.listed(controller, client, ReturnOrder.class).get(0);

        com.norvaza.oms.gui.accounting.EditReturnApplicationsDialog[] dialog = new com.norvaza.oms.gui.accounting.EditReturnApplicationsDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new com.norvaza.oms.gui.accounting.EditReturnApplicationsDialog(
                com.norvaza.oms.gui.common.GUIUtil.getOMSParentFrame(), false, controller, client, listedReturn));
        javax.swing.JButton save = (javax.swing.JButton) org.apache.commons.lang3.reflect.FieldUtils.readField(dialog[0], "saveButton", true);
        SwingUtilities.invokeLater(save::doClick);
        assertNotNull("no save prompt", dismissPrompt());
        Thread.sleep(500);
        boolean[] enabled = new boolean[1];
        SwingUtilities.invokeAndWait(() -> enabled[0] = save.isEnabled());
        SwingUtilities.invokeAndWait(dialog[0]::dispose);
        assertTrue("Save stays off after No", enabled[0]);
    }

    @Test
    public void untickingTheInvoiceTakesTheCreditOffItAndDeletingTheReturnUndoesIt() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = fileClient(controller);
        ClientOrder sale = sale(controller, client);
        ReturnItemsPanel panel = openReturn(controller, client, sale, false);
        save(panel);
        awaitBalance(controller, client, sale, "0");
        awaitClosed(panel);
        ReturnOrder listedReturn = ClientAccountingJobsTest.listed(controller, client, ReturnOrder.class).get(0);

        ClientSession.Result unticked = new ClientSession.Result();
        controller.showReturnOrderCreditList(listedReturn, new ArrayList<ReturnOrderCreditApplication>(),
                new ArrayList<com.norvaza.oms.common.accounting.Refund>(), unticked);
        unticked.await();
        assertBalance("1030", listedOrder(controller, client, sale));
        listedReturn = ClientAccountingJobsTest.listed(controller, client, ReturnOrder.class).get(0);
        assertAmount("1030", listedReturn.getOpenClientAmount(settings));

        ClientSession.Result deleted = new ClientSession.Result();
        controller.deleteReturnOrder(listedReturn, deleted);
        deleted.await();
        assertTrue(ClientAccountingJobsTest.listed(controller, client, ReturnOrder.class).isEmpty());
        ClientOrder invoice = listedOrder(controller, client, sale);
        assertEquals(0, batteryLine(invoice).getReturnedQuantity());
        assertEquals(0, invoice.getAidOrders().get(0).getReturnedQuantity());
        assertEquals(ClientFileServices.DELIVERED, aid(controller, client, sale).getState());
    }

    @Test
    public void partOfAReturnsOpenCreditAppliedToAnotherInvoiceLowersItsBalanceAndLeavesTheRestOpen() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = fileClient(controller);
        ClientOrder sale = sale(controller, client);
        ClientSession.Result paid = new ClientSession.Result();
        controller.showFinancingPayment(client, sale, ClientAccountingJobsTest.payment(client, "30"), null, paid);
        paid.await();
        ReturnItemsPanel panel = openReturn(controller, client, listedOrder(controller, client, sale), false);
        save(panel);
        assertNotNull("no refund prompt", dismissPrompt());
        awaitClosed(panel);
        ClientOrder other = sale(controller, client);

        ClientSession.Result credits = new ClientSession.Result();
        controller.loadClientCredits(client.getId(), false, credits);
        List<?> open = (List<?>) credits.await();
        assertEquals(1, open.size());
        ReturnOrder credit = (ReturnOrder) open.get(0);
        assertAmount("30", credit.getOpenClientAmount(settings));

        ClientSession.Result applied = new ClientSession.Result();
        controller.applyReturnCredit(client, credit, listedOrder(controller, client, other), new BigDecimal("20"), applied);
        applied.await();
        assertBalance("1010", listedOrder(controller, client, other));
        credit = ClientAccountingJobsTest.listed(controller, client, ReturnOrder.class).get(0);
        assertAmount("10", credit.getOpenClientAmount(settings));

        Refusal refused = new Refusal();
        controller.applyReturnCredit(client, credit, listedOrder(controller, client, other), new BigDecimal("15"), refused);
        assertTrue("more than the open credit was applied", refused.refused());
        assertBalance("1010", listedOrder(controller, client, other));
        assertAmount("10", ClientAccountingJobsTest.listed(controller, client, ReturnOrder.class).get(0).getOpenClientAmount(settings));
    }

    /**
     * ORD-12: the batteries of a paid sale returned (the aid's line taken off the Edit Return tab),
     * the sales history's Void Invoice leaves the payment and the return's credit unapplied, and
     * the return's Edit Return Details still updates it.
     */
    @Test
    public void aVoidedInvoiceLeavesTheSalesHistoryAndItsPaymentAndReturnCreditBecomeUnapplied() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = fileClient(controller);
        ClientOrder sale = sale(controller, client);
        ClientSession.Result paid = new ClientSession.Result();
        controller.showFinancingPayment(client, sale, ClientAccountingJobsTest.payment(client, "400"), null, paid);
        paid.await();
        assertBalance("630", listedOrder(controller, client, sale));
        ReturnItemsPanel panel = openReturn(controller, client, listedOrder(controller, client, sale), true);
        JTable table = component(panel, JTable.class);
        java.awt.Rectangle aid = table.getCellRect(row((ReturnItemsTableModel) table.getModel(), "1000"), ReturnItemsTableModel.SUBTOTAL_COLUMN, true);
        ClientSession.click(table, new java.awt.Point(aid.x + aid.width / 2, aid.y + aid.height / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        SwingUtilities.invokeAndWait(() -> table.dispatchEvent(new java.awt.event.KeyEvent(table, java.awt.event.KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_DELETE, java.awt.event.KeyEvent.CHAR_UNDEFINED)));
        save(panel);
        awaitBalance(controller, client, sale, "600");
        awaitClosed(panel);

        SwingUtilities.invokeLater(historyItem(controller, client, ClientOrder.class, "VOID_INVOICE_MENU_ITEM")::doClick);
        assertNotNull("no confirmation asked", answerPrompt(20000, JOptionPane.YES_OPTION));
        for (long until = System.currentTimeMillis() + 20000; !ClientAccountingJobsTest.listed(controller, client, ClientOrder.class).isEmpty()
                && System.currentTimeMillis() < until; Thread.sleep(200))
        {
        }
        assertTrue(ClientAccountingJobsTest.listed(controller, client, ClientOrder.class).isEmpty());
        assertAmount("400", ClientAccountingJobsTest.listed(controller, client, ClientPayment.class).get(0).getOpenClientAmount(settings));
        assertAmount("30", ClientAccountingJobsTest.listed(controller, client, ReturnOrder.class).get(0).getOpenClientAmount(settings));

        javax.swing.JMenuItem editDetails = historyItem(controller, client, ReturnOrder.class, "EDIT_RETURN_DETAILS_MENU_ITEM");
        ReturnItemsPanel edit = opened(editDetails::doClick);
        save(edit);
        awaitClosed(edit);
        assertAmount("30", ClientAccountingJobsTest.listed(controller, client, ReturnOrder.class).get(0).getOpenClientAmount(settings));
    }

    private static final String BATTERY_PRICE = "10";

    /**
     * A delivered sale of one aid at 1000 and three batteries at 10, tax exempt: an invoice owing
     * 1030.
     */
    private static ClientOrder sale(GUIController controller, Client client) throws Exception
    {
        return sale(controller, client, null, 1);
    }

    /** The sale, 150 of it covered by the insurer when one is given, its battery line sold that many times (like lines). */
    private static ClientOrder sale(GUIController controller, Client client, com.norvaza.oms.common.insurer.InsurerID insurer, int batteryLines) throws Exception
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        HearingAidModel model = null;
        for (HearingAidModel m : settings.getHearingAidModels())
        {
            if (model == null && m.isActive() && !m.getStyle().isCustom() && m.getManufacturer() != null)
            {
                model = m;
            }
        }
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        NewAidOrder aid = new NewAidOrder(null, clientId, model, null, null, "SN" + System.nanoTime(), new Date(), null, null, null, 0, 0,
                0L, client.getTripId(), null);
        aid.setPrice(new BigDecimal("1000"));
        aid.setClientTaxCode('E');
        aid.setVendorTaxCode(model.getVendorTaxCode());
        ClientOrder order = new ClientOrder();
        order.setClientId(clientId);
        order.setTripId(client.getTripId());
        order.getAidOrders().add(aid);
        for (int line = 0; line < batteryLines; line++)
        {
            SaleableSale batteries = new SaleableSale();
            batteries.setSaleable(settings.getBatteries().iterator().next());
            batteries.setPrice(new BigDecimal(BATTERY_PRICE));
            batteries.setQuantity(3);
            batteries.setClientTaxCode('E');
            order.getOtherProductsServices().add(batteries);
        }
        if (insurer != null)
        {
            order.getInsurerCoverage().add(new com.norvaza.oms.common.insurer.InsurerOrderCoverage(null, insurer, null, new BigDecimal("150"), null));
        }
        ClientOrderID orderId = controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false);
        List<ClientAid> ordered = new ArrayList<ClientAid>();
        for (Object o : controller.omsService.getClientAids(client.getId(), false))
        {
            if (((ClientAid) o).getState() == ClientFileServices.ORDERED)
            {
                ordered.add((ClientAid) o);
            }
        }
        controller.omsService.receiveClientAids(client, null, null, 0, 0, ordered, null, false);
        controller.omsService.deliverClientAids(orderId, new Date(), null, null);
        ClientOrder listed = listedOrder(controller, client, orderId);
        assertBalance(String.valueOf(1000 + 30 * batteryLines - (insurer == null ? 0 : 150)), listed);
        return listed;
    }

    /** A new client as the client file holds it (with its insurance policies). */
    private static Client fileClient(GUIController controller) throws Exception
    {
        Client saved = ClientAccountingJobsTest.newClient(controller);
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadClient(new ClientID(saved.getBranchId(), saved.getId()), loaded);
        return (Client) loaded.await();
    }

    /** Sales History's Return Items on the sale: the Edit Return tab it opens. */
    static ReturnItemsPanel openReturn(GUIController controller, Client client, ClientOrder sale, boolean toStock) throws Exception
    {
        HearingAidModel model = OMSClient.getGlobalSettings().getModel(sale.getAidOrders().get(0).getModelId().getModelId());
        return opened(() -> controller.returnNewAidOrderItems(client, sale, toStock ? null : model.getManufacturer(), toStock, null));
    }

    /** The Edit Return tab that the user's action opens. */
    private static ReturnItemsPanel opened(Runnable action) throws Exception
    {
        List<ReturnItemsPanel> open = components(OMSClient.mainFrame, ReturnItemsPanel.class);
        SwingUtilities.invokeAndWait(action);
        List<ReturnItemsPanel> after = components(OMSClient.mainFrame, ReturnItemsPanel.class);
        after.removeAll(open);
        assertEquals("no Edit Return tab opened", 1, after.size());
        return after.get(0);
    }

    /** The dialog of that kind once it shows (20 s at most); null when none did. */
    private static <T extends Window> T awaitWindow(Class<T> kind) throws Exception
    {
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (Window w : Window.getWindows())
            {
                if (kind.isInstance(w) && w.isShowing())
                {
                    return kind.cast(w);
                }
            }
        }
        return null;
    }

    /** The transactions a history dialog's table lists. */
    private static List<Object> rows(Container dialog)
    {
        com.norvaza.oms.gui.accounting.TransactionTableModel2 rows = (com.norvaza.oms.gui.accounting.TransactionTableModel2) component(dialog, JTable.class).getModel();
        List<Object> listed = new ArrayList<Object>();
        for (int row = 0; row < rows.getRowCount(); row++)
        {
            listed.add(rows.getTransaction(row));
        }
        return listed;
    }

    /** Clicks the tab's return button. */
    static void save(ReturnItemsPanel panel) throws Exception
    {
        PrivilegeButton button = component(panel, PrivilegeButton.class);
        assertTrue("the return button is disabled", button.isEnabled());
        SwingUtilities.invokeLater(button::doClick);
    }

    /** The sale as the sales history lists it once its balance is the amount (waits for the return's tasks). */
    private static ClientOrder awaitBalance(GUIController controller, Client client, ClientOrderID sale, String balance) throws Exception
    {
        long until = System.currentTimeMillis() + 20000;
        ClientOrder listed = listedOrder(controller, client, sale);
        while (new BigDecimal(balance).compareTo(listed.calculateClientBalance(OMSClient.getGlobalSettings())) != 0
                && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            listed = listedOrder(controller, client, sale);
        }
        assertBalance(balance, listed);
        return listed;
    }

    /** Waits for the Edit Return tab to close, as it does once the return is saved. */
    private static void awaitClosed(ReturnItemsPanel panel) throws Exception
    {
        long until = System.currentTimeMillis() + 20000;
        while (panel.isShowing() && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
        }
        assertTrue("the Edit Return tab stayed open", !panel.isShowing());
    }

    /** The main window's tab of that title once it opens (20 s at most), removed again; null when none opened. */
    static Component awaitTab(String title) throws Exception
    {
        javax.swing.JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        long until = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < until)
        {
            int index = tabs.indexOfTab(title);
            if (index >= 0)
            {
                Component shown = tabs.getComponentAt(index);
                SwingUtilities.invokeAndWait(() -> tabs.remove(shown));
                return shown;
            }
            Thread.sleep(200);
        }
        return null;
    }

    /** Answers no to (or closes) the prompt the client shows next; its message, null when none came. */
    private static Object dismissPrompt() throws Exception
    {
        return dismissPrompt(20000);
    }

    private static Object dismissPrompt(long wait) throws Exception
    {
        return answerPrompt(wait, JOptionPane.NO_OPTION);
    }

    private static Object answerPrompt(long wait, int answer) throws Exception
    {
        long until = System.currentTimeMillis() + wait;
        while (true)
        {
            for (Window window : Window.getWindows())
            {
                List<JOptionPane> panes = window instanceof JDialog && window.isShowing() && !before.contains(window)
                        ? components((Container) window, JOptionPane.class) : Collections.<JOptionPane>emptyList();
                if (!panes.isEmpty())
                {
                    JOptionPane pane = panes.get(0);
                    SwingUtilities.invokeAndWait(() -> pane.setValue(answer));
                    before.add(window);
                    return pane.getMessage();
                }
            }
            if (System.currentTimeMillis() >= until)
            {
                return null;
            }
            Thread.sleep(100);
        }
    }

    /** The credit dialog's callback for an application the client refuses. */
    private static final class Refusal implements com.norvaza.oms.gui.common.ResultCallback
    {
        private final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        private volatile boolean error;

        @Override
        public void handleSuccess(Object result)
        {
            done.countDown();
        }

        @Override
        public void handleError()
        {
            error = true;
            done.countDown();
        }

        /** Whether the application was refused, the messages shown meanwhile answered. */
        boolean refused() throws Exception
        {
            long until = System.currentTimeMillis() + 20000;
            while (!done.await(100, java.util.concurrent.TimeUnit.MILLISECONDS) && System.currentTimeMillis() < until)
            {
                dismissPrompt(0);
            }
            return error;
        }
    }

    /**
     * The user opens the client's file, its Sales History, and right-clicks the transaction of the
     * kind listed there: the menu's item of that label.
     */
    static javax.swing.JMenuItem historyItem(GUIController controller, Client client, Class<?> kind, String label) throws Exception
    {
        com.norvaza.oms.gui.client.SalesHistoryPanel history = null;
        for (long until = System.currentTimeMillis() + 20000; history == null; Thread.sleep(200))
        {
            assertTrue("no Sales History in the client's file", System.currentTimeMillis() < until);
            SwingUtilities.invokeAndWait(() -> controller.showTargetedClient(client));
            for (com.norvaza.oms.gui.client.ClientNavigatorPanel file : components(OMSClient.mainFrame.getTabbedPane(), com.norvaza.oms.gui.client.ClientNavigatorPanel.class))
            {
                for (javax.swing.AbstractButton tab : file.isShowing() && file.getClientId().getId() == client.getId()
                        ? components(file, javax.swing.AbstractButton.class) : new ArrayList<javax.swing.AbstractButton>())
                {
                    if (history == null && tab.isShowing() && controller.labels.getString("CLIENT_NAVIGATOR_PANEL_TITLE_8").equals(tab.getText()))
                    {
                        try
                        {
                            ClientSession.click(tab, new java.awt.Point(tab.getWidth() / 2, tab.getHeight() / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
                            history = components(file, com.norvaza.oms.gui.client.SalesHistoryPanel.class).get(0);
                        } catch (java.awt.IllegalComponentStateException | IndexOutOfBoundsException hidden)
                        {
                            // another tab came to the front meanwhile: the user opens the file again
                        }
                    }
                }
            }
        }
        JTable rows = history.transactionTable;
        int row = -1;
        for (long until = System.currentTimeMillis() + 20000; row < 0 && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (int r = 0; r < rows.getRowCount(); r++)
            {
                row = kind.isInstance(rows.getValueAt(r, 0)) ? r : row;
            }
        }
        assertTrue("no " + kind.getSimpleName() + " in the sales history", row >= 0);
        java.awt.Rectangle cell = rows.getCellRect(row, 2, true);
        ClientSession.click(rows, new java.awt.Point(cell.x + cell.width / 2, cell.y + cell.height / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK,
                java.awt.event.InputEvent.BUTTON3_DOWN_MASK);
        for (Window w : Window.getWindows())
        {
            for (Component c : w.isShowing() ? ClientSession.all(w) : new ArrayList<Component>())
            {
                if (c instanceof javax.swing.JMenuItem && c.isShowing() && controller.labels.getString(label).equals(((javax.swing.JMenuItem) c).getText()))
                {
                    return (javax.swing.JMenuItem) c;
                }
            }
        }
        throw new AssertionError("no " + label + " in the menu");
    }

    private static ClientAid aid(GUIController controller, Client client, ClientOrder sale) throws Exception
    {
        Aids aids = new Aids();
        controller.loadClientAids(new ClientID(client.getBranchId(), client.getId()), aids);
        for (ClientAid o : ((com.norvaza.oms.common.client.ClientAidSet) aids.result.await()).getData())
        {
            if (o.getId() == sale.getAidOrders().get(0).getClientAidId().getId())
            {
                return o;
            }
        }
        throw new AssertionError("the sale's aid is not listed");
    }

    /** The aids tab's callback. */
    private static final class Aids extends ResultPanel
    {
        final ClientSession.Result result = new ClientSession.Result();

        @Override
        public void handleSuccess(Object value)
        {
            result.handleSuccess(value);
        }

        @Override
        public void handleError()
        {
            result.handleError();
        }
    }

    private static int row(ReturnItemsTableModel items, String price)
    {
        for (int row = 0; row < items.getRowCount(); row++)
        {
            Object value = items.getValueAt(row, ReturnItemsTableModel.PRICE_COLUMN);
            if (value instanceof BigDecimal && new BigDecimal(price).compareTo((BigDecimal) value) == 0)
            {
                return row;
            }
        }
        throw new AssertionError("no line at " + price);
    }

    private static SaleableSale batteryLine(ClientOrder order)
    {
        return order.getOtherProductsServices().iterator().next();
    }

    static ClientOrder listedOrder(GUIController controller, Client client, ClientOrderID orderId) throws Exception
    {
        for (ClientOrder order : ClientAccountingJobsTest.listed(controller, client, ClientOrder.class))
        {
            if (order.getOrderId() == orderId.getOrderId())
            {
                return order;
            }
        }
        throw new AssertionError("invoice " + orderId.getOrderId() + " not listed");
    }

    static void assertBalance(String expected, ClientOrder order)
    {
        assertAmount(expected, order.calculateClientBalance(OMSClient.getGlobalSettings()));
    }

    static void assertAmount(String expected, BigDecimal actual)
    {
        assertEquals("amount " + actual, 0, new BigDecimal(expected).compareTo(actual));
    }

    private static <T> T component(Container container, Class<T> kind)
    {
        List<T> found = components(container, kind);
        assertTrue("no " + kind.getSimpleName(), !found.isEmpty());
        return found.get(0);
    }

    private static <T> List<T> components(Container container, Class<T> kind)
    {
        List<T> found = new ArrayList<T>();
        for (Component c : container.getComponents())
        {
            if (kind.isInstance(c))
            {
                found.add(kind.cast(c));
            }
            if (c instanceof Container)
            {
                found.addAll(components((Container) c, kind));
            }
        }
        return found;
    }
}
