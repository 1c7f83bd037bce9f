/*
 * Drives the running desktop client through completing sales and checks the results. `sale` builds
 * a one-service order. Each test opens a screen through the controller, then finds the newly
 * opened panel: it searches the main frame's component tree recursively with `components` and
 * removes whatever a snapshot taken beforehand already held. Between steps it polls for up to 20
 * seconds. `completeSale` and `createInvoices` click Create Invoices and wait for the invoice to
 * appear in the client's sales history. `completeSale`, `createInvoices`, `sale`, `refer`, `text`
 * and `components` are static and package-visible, and the tests change Swing components through
 * `SwingUtilities` calls.
 */
package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.CalendarButton;
import com.norvaza.oms.gui.order.BillingConfirmationCostAllocationPanel;
import com.norvaza.oms.gui.order.BillingConfirmationPanel;
import com.norvaza.oms.gui.order.OrderItemsPanel;
import com.norvaza.oms.gui.order.PaymentDialogBase;
import com.norvaza.oms.gui.order.RebillPanel;
import com.norvaza.oms.gui.order.ReceiveDepositDialog;
import com.norvaza.oms.gui.reporting.invoice.OMSInvoiceViewerPanel;

import java.awt.Component;
import java.awt.Container;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * ORD-7 in the running client: a sale (a service, as Complete Sale hands it on) goes to billing
 * confirmation (GUIController.showDeliveryReceipt opens the Create Invoices tab,
 * BillingConfirmationPanel); its Create Invoices button saves the order, the client's sales
 * history lists the sale's invoice with its amount open, and the receipt preview (the invoice
 * viewer tab, OMSInvoiceViewerPanel) opens, its report viewer showing the invoice template filled
 * with the client, the sale's line and its total.
 */
public class CompleteSaleJobTest
{
    @Test
    public void billingConfirmationOfASaleCreatesItsInvoice() throws Exception
    {
        GUIController controller = ClientSession.controller();
        List<OMSInvoiceViewerPanel> before = components(OMSClient.mainFrame, OMSInvoiceViewerPanel.class);
        Client client = ClientAccountingJobsTest.newClient(controller);
        completeSale(controller, client);
        // the client browser's summary, reloaded as the browser reloads the selected client, shows what is owed on it
        ClientSession.Result browsed = new ClientSession.Result();
        controller.reloadClient(client.getId(), true, browsed);
        assertEquals(0, new BigDecimal("95").compareTo(new BigDecimal(((Client) browsed.await()).getAccountBalance())));
        // the receipt preview: the invoice viewer tab opens on the sale
        List<OMSInvoiceViewerPanel> viewers = new ArrayList<OMSInvoiceViewerPanel>();
        long until = System.currentTimeMillis() + 20000;
        while (viewers.isEmpty() && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            List<OMSInvoiceViewerPanel> opened = components(OMSClient.mainFrame, OMSInvoiceViewerPanel.class);
            opened.removeAll(before);
            // the previous sale's preview may open late: only this client's counts
            SwingUtilities.invokeAndWait(() -> opened.removeIf(v -> text(v).indexOf(client.getSurname()) < 0));
            viewers = opened;
        }
        assertEquals("no invoice viewer tab opened", 1, viewers.size());
        OMSInvoiceViewerPanel viewer = viewers.get(0);
        StringBuilder shown = new StringBuilder();
        SwingUtilities.invokeAndWait(() -> shown.append(text(viewer)));
        String service = OMSClient.getGlobalSettings().getServices().iterator().next().toString();
        for (String value : new String[] { "invoice.rpt\n", client.getSurname(), "description\t" + service + "\t", "total\t95\t" })
        {
            assertTrue(value + " is not on the invoice: " + shown, shown.indexOf(value) >= 0);
        }
    }

    /**
     * With the clinic's accounting system on, a new sale is to be synchronized: its Create Invoices
     * shows no Historical Transaction notice.
     */
    @Test
    public void aNewSaleIsNotCalledHistoricalWithAnAccountingSystem() throws Exception
    {
        GUIController controller = ClientSession.controller();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        boolean hadSystem = settings.hasAccountingSystem();
        Beans.set(settings, "hasAccountingSystem", true);
        List<java.awt.Window> notices = new ArrayList<java.awt.Window>();
        try
        {
            completeSale(controller, ClientAccountingJobsTest.newClient(controller));
            SwingUtilities.invokeAndWait(() -> { });
            String title = OMSClient.loadLabels().getString("HISTORICAL_TRANSACTION_TITLE");
            for (java.awt.Window w : java.awt.Window.getWindows())
            {
                if (w instanceof java.awt.Dialog && w.isShowing() && title.equals(((java.awt.Dialog) w).getTitle()))
                {
                    notices.add(w);
                    SwingUtilities.invokeLater(w::dispose);
                }
            }
        } finally
        {
            Beans.set(settings, "hasAccountingSystem", hadSystem);
        }
        assertTrue("the new sale is called historical", notices.isEmpty());
    }

    /**
     * A sale to a client with an insurer policy (its Insurance tab's Add Insurer), nothing allocated
     * to the insurer: Create Invoices still creates the invoice.
     */
    @Test
    public void aSaleToAClientWithAnInsurerPolicyIsInvoiced() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = ClientAccountingJobsTest.newClient(controller);
        Insurer insurer = (Insurer) OMSClient.getGlobalSettings().getPublicInsurers().values().iterator().next();
        ClientSession.Result saved = new ClientSession.Result();
        controller.showInsurancePolicy(client, client.getEditSequence(), new InsurancePolicy(insurer, "P-" + System.nanoTime(), "G-1", true), true,
                ClientCareJobsTest.panel(saved));
        saved.await();
        completeSale(controller, client);
    }

    /** The texts of the labels and table cells in a container, one a line. */
    static String text(Container container)
    {
        StringBuilder text = new StringBuilder();
        for (javax.swing.JLabel label : components(container, javax.swing.JLabel.class))
        {
            text.append(label.getText()).append('\n');
        }
        for (javax.swing.JTable table : components(container, javax.swing.JTable.class))
        {
            for (int row = 0; row < table.getRowCount(); row++)
            {
                for (int column = 0; column < table.getColumnCount(); column++)
                {
                    text.append(table.getValueAt(row, column)).append('\t');
                }
                text.append('\n');
            }
        }
        return text.toString();
    }

    /**
     * ORD-9: the sales history's Edit Invoices (showClientIdWithObject) opens the invoice's rebill
     * screen (RebillPanel, its items and cost allocation tabs); its Save (confirmOrder) saves the
     * invoice as changed there, here with another practitioner.
     */
    @Test
    public void editInvoicesRebillsTheInvoiceOnItsRebillScreen() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = salesHistoryClient(controller);
        com.norvaza.oms.common.order.ClientOrderID orderId = deliveredSale(controller, client, "120");
        RebillPanel rebill = rebillScreen(controller, client, orderId);
        java.lang.reflect.Field field = RebillPanel.class.getDeclaredField("order");
        field.setAccessible(true);
        ClientOrder shown = (ClientOrder) field.get(rebill);
        shown.setPractitionerId(Long.valueOf(controller.getCurrentUser().getUserId()));
        SwingUtilities.invokeAndWait(() -> rebill.confirmOrder(shown, client, rebill, null, false));
        Long practitioner = null;
        for (long until = System.currentTimeMillis() + 20000; practitioner == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            practitioner = controller.omsService.getClientOrder(orderId).getPractitionerId();
        }
        assertEquals(Long.valueOf(controller.getCurrentUser().getUserId()), practitioner);
        SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(rebill));
    }

    /**
     * On the rebill screen of the sales history's Edit Invoices, Back on its cost allocation shows
     * the items tab, and the items' Next shows the cost allocation again.
     */
    @Test
    public void theRebillScreensNextShowsItsCostAllocationAgain() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = salesHistoryClient(controller);
        com.norvaza.oms.common.order.ClientOrderID orderId = deliveredSale(controller, client, "80");
        RebillPanel rebill = rebillScreen(controller, client, orderId);
        java.util.ResourceBundle labels = OMSClient.loadLabels();
        Component[] shown = new Component[2];
        SwingUtilities.invokeAndWait(() ->
        {
            javax.swing.JTabbedPane tabs = components(rebill, javax.swing.JTabbedPane.class).get(0);
            Component costs = components(rebill, BillingConfirmationCostAllocationPanel.class).get(0);
            button((Container) costs, labels.getString("BACK_BUTTON")).doClick();
            shown[0] = tabs.getSelectedComponent();
            button((Container) shown[0], labels.getString("NEXT_BUTTON")).doClick();
            shown[1] = tabs.getSelectedComponent();
        });
        SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(rebill));
        assertTrue("Back left the cost allocation shown", shown[0] instanceof OrderItemsPanel);
        assertTrue("Next left the items shown", shown[1] instanceof BillingConfirmationCostAllocationPanel);
    }

    /** A new client, loaded as the sales history holds it. */
    private static Client salesHistoryClient(GUIController controller) throws Exception
    {
        Client saved = ClientAccountingJobsTest.newClient(controller);
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadClient(new ClientID(saved.getBranchId(), saved.getId()), loaded);
        return (Client) loaded.await();
    }

    /** The client's sale of one service at the price, saved with a delivery date: its id. */
    private static com.norvaza.oms.common.order.ClientOrderID deliveredSale(GUIController controller, Client client, String price) throws Exception
    {
        ClientOrder sale = sale(client, price);
        sale.setDeliveryDate(new Date());
        return controller.omsService.createOrUpdateOrder(sale, controller.getCurrentUser().getUserId(), false, false);
    }

    /** The rebill screen (RebillPanel) the sales history's Edit Invoices (showClientIdWithObject) opens on the client's order. */
    private static RebillPanel rebillScreen(GUIController controller, Client client, com.norvaza.oms.common.order.ClientOrderID orderId) throws Exception
    {
        List<RebillPanel> before = components(OMSClient.mainFrame, RebillPanel.class);
        SwingUtilities.invokeAndWait(() -> controller.showClientIdWithObject(client, orderId));
        List<RebillPanel> after = new ArrayList<RebillPanel>();
        for (long until = System.currentTimeMillis() + 20000; after.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            after.addAll(components(OMSClient.mainFrame, RebillPanel.class));
            after.removeAll(before);
        }
        assertEquals("no rebill screen opened", 1, after.size());
        return after.get(0);
    }

    /** A delivery date picked on billing confirmation's calendar becomes the sale's delivery date. */
    @Test
    public void aDeliveryDatePickedOnBillingConfirmationDatesTheSale() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client saved = ClientAccountingJobsTest.newClient(controller);
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadClient(new ClientID(saved.getBranchId(), saved.getId()), loaded);
        Client client = (Client) loaded.await();
        ClientOrder sale = sale(client, "40");
        List<BillingConfirmationPanel> before = components(OMSClient.mainFrame, BillingConfirmationPanel.class);
        SwingUtilities.invokeAndWait(() -> controller.showDeliveryReceipt(client, sale, null, null, null, null, true, false,
                controller.getCurrentUser(), null, false, null));
        List<BillingConfirmationPanel> after = new ArrayList<BillingConfirmationPanel>();
        for (long until = System.currentTimeMillis() + 20000; after.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            after.addAll(components(OMSClient.mainFrame, BillingConfirmationPanel.class));
            after.removeAll(before);
        }
        assertEquals("no Create Invoices tab opened", 1, after.size());
        Date yesterday = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
        Date[] picked = new Date[1];
        SwingUtilities.invokeAndWait(() ->
        {
            for (CalendarButton calendar : components(after.get(0), CalendarButton.class))
            {
                for (java.awt.event.ActionListener l : calendar.getMonthView().getListeners(java.awt.event.ActionListener.class))
                {
                    if (l.getClass().getSimpleName().equals("DateValidationListener"))
                    {
                        calendar.setSelectedDate(yesterday);
                        picked[0] = calendar.getSelectedDate();
                        l.actionPerformed(new java.awt.event.ActionEvent(calendar.getMonthView(), 0, "picked"));
                    }
                }
            }
        });
        assertNotNull("no delivery date calendar", picked[0]);
        java.text.DateFormat day = OMSClient.getDateFormat();
        assertEquals(day.format(yesterday), day.format(sale.getDeliveryDate()));
        SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(after.get(0)));
    }

    /** A delivery date picked before the client's latest invoice is refused, and the sale keeps its date. */
    @Test
    public void aDeliveryDateBeforeTheClientsLatestInvoiceIsRefused() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client saved = ClientAccountingJobsTest.newClient(controller);
        completeSale(controller, saved);
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadClient(new ClientID(saved.getBranchId(), saved.getId()), loaded);
        Client client = (Client) loaded.await();
        ClientOrder sale = sale(client, "40");
        List<BillingConfirmationPanel> before = components(OMSClient.mainFrame, BillingConfirmationPanel.class);
        SwingUtilities.invokeAndWait(() -> controller.showDeliveryReceipt(client, sale, null, null, null, null, true, false,
                controller.getCurrentUser(), null, false, null));
        List<BillingConfirmationPanel> after = new ArrayList<BillingConfirmationPanel>();
        for (long until = System.currentTimeMillis() + 20000; after.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            after.addAll(components(OMSClient.mainFrame, BillingConfirmationPanel.class));
            after.removeAll(before);
        }
        assertEquals("no Create Invoices tab opened", 1, after.size());
        Date yesterday = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
        List<java.awt.Window> windows = CareCreditJobTest.showing();
        SwingUtilities.invokeLater(() ->
        {
            for (CalendarButton calendar : components(after.get(0), CalendarButton.class))
            {
                for (java.awt.event.ActionListener l : calendar.getMonthView().getListeners(java.awt.event.ActionListener.class))
                {
                    if (l.getClass().getSimpleName().equals("DateValidationListener"))
                    {
                        calendar.setSelectedDate(yesterday);
                        l.actionPerformed(new java.awt.event.ActionEvent(calendar.getMonthView(), 0, "picked"));
                    }
                }
            }
        });
        assertEquals(controller.labels.getString("INPUT_FIELD_WARNING_DIALOG_TITLE"), CareCreditJobTest.answerMessage(windows));
        java.text.DateFormat day = OMSClient.getDateFormat();
        assertEquals(day.format(new Date()), day.format(sale.getDeliveryDate()));
        SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(after.get(0)));
    }

    /**
     * ORD-7/ACC-1: a saved order not yet delivered is no invoice: the client's sales history leaves
     * it out, and lists the cash deposit taken on it before it was saved (the order screen's
     * ReceiveDepositDialog) as a payment. Its received aid's Delivered (the aids tab's transition)
     * asks for the sale's billing confirmation, whose Create Invoices lists it with the deposit paid.
     */
    @Test
    public void aSavedOrderIsInTheSalesHistoryOnlyOnceItsSaleIsCompleted() throws Exception
    {
        GUIController controller = ClientSession.controller();
        Client client = AidJobsTest.fileClient(controller);
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        ClientOrder order = sale(client, "95");
        order.getAidOrders().add(new NewAidOrder(null, clientId, AidJobsTest.model(), null, null, null, new Date(), null, null, null, 1, 0, 1L,
                client.getTripId(), null));
        SwingUtilities.invokeLater(() -> controller.showCreditReceiverOrder(client, controller, order, OMSClient.mainFrame, false, null));
        ReceiveDepositDialog deposit = CardPaymentJobTest.shown(ReceiveDepositDialog.class);
        SwingUtilities.invokeAndWait(() ->
        {
            ((JTextField) CardPaymentJobTest.get(deposit, PaymentDialogBase.class, "amountField")).setText("30");
            ((JComboBox<?>) CardPaymentJobTest.get(deposit, PaymentDialogBase.class, "paymentMethodBox")).setSelectedIndex(1);
            ((AbstractButton) CardPaymentJobTest.get(deposit, PaymentDialogBase.class, "saveButton")).doClick();
        });
        controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false);
        controller.omsService.receiveClientAids(client, null, null, 0, 0, new ArrayList<>(AidJobsTest.aids(controller, clientId)),
                controller.getCurrentUser(), false);
        assertTrue("an undelivered order is listed", ClientAccountingJobsTest.listed(controller, client, ClientOrder.class).isEmpty());
        assertEquals(1, ClientAccountingJobsTest.listed(controller, client, com.norvaza.oms.common.accounting.ClientPayment.class).size());

        ClientAid aid = AidJobsTest.aids(controller, clientId).iterator().next();
        List<BillingConfirmationPanel> before = components(OMSClient.mainFrame, BillingConfirmationPanel.class);
        SwingUtilities.invokeAndWait(() -> controller.showClientAidDetails(clientId, aid, new AidStateTransition(2, 6, OMSClient.loadLabels()), "aid",
                true, null, false, List.of(aid), new AidJobsTest.Panel()));
        assertEquals(0, new BigDecimal("30").compareTo(createInvoices(controller, client, before).calculateDepositPaid()));
    }

    /** Billing confirmation of a sale to the saved client, Create Invoices, and the invoice in its sales history. */
    static void completeSale(GUIController controller, Client saved) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadClient(new ClientID(saved.getBranchId(), saved.getId()), loaded);
        Client client = (Client) loaded.await();
        ClientOrder sale = sale(client, "95");
        List<BillingConfirmationPanel> before = components(OMSClient.mainFrame, BillingConfirmationPanel.class);
        SwingUtilities.invokeAndWait(() -> controller.showDeliveryReceipt(client, sale, null, null, null, null, true, false,
                controller.getCurrentUser(), null, false, null));
        ReturnJobsTest.assertBalance("95", createInvoices(controller, client, before));
    }

    /** The billing confirmation opened since before: its Create Invoices, and the invoice in the client's sales history. */
    static ClientOrder createInvoices(GUIController controller, Client client, List<BillingConfirmationPanel> before) throws Exception
    {
        BillingConfirmationPanel panel = null;
        long until = System.currentTimeMillis() + 20000;
        while (panel == null && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            List<BillingConfirmationPanel> after = components(OMSClient.mainFrame, BillingConfirmationPanel.class);
            after.removeAll(before);
            panel = after.isEmpty() ? null : after.get(0);
        }
        assertNotNull("no Create Invoices tab opened", panel);
        AbstractButton create = button(panel, OMSClient.loadLabels().getString("CREATE_INVOICES_BUTTON"));
        assertTrue("Create Invoices is disabled", create.isEnabled());
        SwingUtilities.invokeAndWait(create::doClick);

        List<ClientOrder> invoices = new ArrayList<ClientOrder>();
        until = System.currentTimeMillis() + 20000;
        while (invoices.isEmpty() && System.currentTimeMillis() < until)
        {
            Thread.sleep(300);
            invoices = ClientAccountingJobsTest.listed(controller, client, ClientOrder.class);
        }
        assertEquals("the sale's invoice is not in the sales history", 1, invoices.size());
        assertNotNull(invoices.get(0).getInvoiceNumber());
        return invoices.get(0);
    }

    /** A sale of one service, as the order screens hand it to billing confirmation. */
    static ClientOrder sale(Client client, String price) throws Exception
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        // the clinic's kind of order, as the order screens make it
        ClientOrder order = (ClientOrder) Class.forName(OMSClient.loadLabels().getString("CLIENT_ORDER_OBJECT_CLASS")).getConstructor().newInstance();
        order.setClientId(new ClientID(client.getBranchId(), client.getId()));
        order.setTripId(client.getTripId());
        order.setOrderDate(new Date());
        SaleableSale service = new SaleableSale();
        service.setSaleable(settings.getServices().iterator().next());
        service.setPrice(new BigDecimal(price));
        service.setQuantity(1);
        service.setClientTaxCode('\0');
        order.getOtherProductsServices().add(service);
        refer(order);
        return order;
    }

    /** The referral source an invoice needs, as the order screen's Referrer picks it. */
    static void refer(ClientOrder order)
    {
        for (Object type : OMSClient.getGlobalSettings().getReferrerTypes())
        {
            for (Object source : ((ReferrerType) type).getReferralSources())
            {
                if (order.getReferralSourceId() == null && ((ReferralSource) source).isActive())
                {
                    order.setReferrerTypeId(((ReferralSource) source).getReferrerTypeId());
                    order.setReferralSourceId(((ReferralSource) source).getSourceId());
                }
            }
        }
    }

    private static AbstractButton button(Container container, String text)
    {
        for (AbstractButton b : components(container, AbstractButton.class))
        {
            if (text.equals(b.getText()))
            {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static <T> List<T> components(Container container, Class<T> kind)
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
