package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.accounting.InsurerPayment;
import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.client.TelephoneDetails;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.it.accounting.PaymentMethod_IT;
import com.norvaza.oms.common.it.accounting.PaymentTerm;
import com.norvaza.oms.common.it.client.Client_IT;
import com.norvaza.oms.common.it.document.DeliveryNote;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.SaleableSale;
import com.norvaza.oms.common.product.HearingAidModel;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.EditPaymentDialog;
import com.norvaza.oms.gui.accounting.InsurerSalesHistoryPanel;
import com.norvaza.oms.gui.accounting.InsurerSalesHistoryTableModel;
import com.norvaza.oms.gui.admin.payment.PaymentMethodSettingsPanel;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.it.GUIController_IT;
import com.norvaza.oms.gui.it.ItalyGUIService;
import com.norvaza.oms.gui.it.SearchResultsDialog;
import com.norvaza.oms.gui.it.accounting.CreateASLInvoicePanel;
import com.norvaza.oms.gui.it.accounting.OrderItemsTableModel;
import com.norvaza.oms.gui.it.accounting.PaymentPlanAndAslDialog;
import com.norvaza.oms.gui.it.accounting.PaymentPlanPanel;
import com.norvaza.oms.gui.it.client.StockAidPriceDialog;
import com.norvaza.oms.gui.it.order.CreateOrUpdateClientOrderPanel_IT;
import com.norvaza.oms.gui.login.LoginDialog;
import com.norvaza.oms.gui.order.BillingConfirmationPanel;
import com.norvaza.oms.gui.order.CreateOrUpdateClientOrderPanel;
import com.norvaza.oms.gui.order.ReceivePaymentDialog;
import com.norvaza.oms.gui.reporting.viewer.jasper.ReportDisplayPanel;
import com.norvaza.oms.service.it.OMSService_IT;
import com.norvaza.stub.aws.AwsStandIn;
import com.norvaza.stub.aws.ClinicMessaging;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.reflect.ConstructorUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;


/**
 * An Italian clinic's start (GUIController_IT, the IT labels, the stand-in's IT region), a new
 * client, and IT-2: an order of a service is completed through GUIController_IT.confirmClientOrder,
 * whose payment plan dialog (PaymentPlanAndAslDialog) the user fills with an immediate term and a
 * payment method; the order's next load (getClientOrder, as PaymentOrderLoadTask reads it) holds
 * them. The properties, the Locale and the label bundle are restored afterwards.
 */
public class ItalyClinicJobTest
{
    private static final String[] PROPERTIES = {"oms.gui.controller", "user.country", "oms.clinic.region", "oms.sqs.port"};

    private static AwsStandIn aws;

    private final String[] saved = new String[PROPERTIES.length];
    private Locale locale;

    @Before
    public void startItalianClinic() throws Exception
    {
        locale = Locale.getDefault();
        for (int i = 0; i < PROPERTIES.length; i++)
        {
            saved[i] = System.getProperty(PROPERTIES[i]);
        }
        assumeFalse(GraphicsEnvironment.isHeadless());
        System.setProperty("oms.gui.controller", GUIController_IT.class.getName());
        System.setProperty("user.country", "IT");
        System.setProperty("oms.clinic.region", "IT");
        Locale.setDefault(new Locale("en", "IT"));
        OMSClient.labels = null;
        if (aws == null)
        {
            aws = AwsStandIn.start(0);
        }
        System.setProperty("oms.sqs.port", String.valueOf(aws.getEndpoint().getPort()));
        int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        OMSServerStandIn server = new OMSServerStandIn(port);
        server.getStore().setMessaging(new ClinicMessaging(aws.getEndpoint(), "us-east-1"));
        server.start();
        Preferences.userRoot().node(OMSClient.PREFERENCES_NODE).removeNode();
        ClientSession.resetSingletons();
        String serverEntry = "local=http://localhost:" + port;
        new Thread(() ->
        {
            try
            {
                OMSClient.main(new String[] {serverEntry});
            } catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        }).start();
        long until = System.currentTimeMillis() + 30000;
        while ((LoginDialog.getInstance() == null || !LoginDialog.getInstance().isShowing()) && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
        }
        final LoginDialog dialog = LoginDialog.getInstance();
        SwingUtilities.invokeAndWait(() ->
        {
            for (Component c : all(dialog))
            {
                if (c instanceof JTextField)
                {
                    ((JTextField) c).setText("admin");
                }
            }
            for (Component c : all(dialog))
            {
                if (c instanceof AbstractButton && OMSClient.loadLabels().getString("LOGIN_BUTTON").equals(((AbstractButton) c).getText()))
                {
                    ((AbstractButton) c).doClick();
                }
            }
        });
        until = System.currentTimeMillis() + 30000;
        while ((!OMSClient.mainFrame.getTitle().contains("[admin]") || OMSClient.getGuiController().getSchedulingMainPanel() == null)
                && System.currentTimeMillis() < until)
        {
            Thread.sleep(100);
        }
    }

    @After
    public void restoreStandardClinic() throws Exception
    {
        // the messages left open (a filed note's) close with the clinic
        for (Window w : Window.getWindows())
        {
            if (w instanceof JDialog && w.isShowing())
            {
                SwingUtilities.invokeAndWait(w::dispose);
            }
        }
        for (int i = 0; i < PROPERTIES.length; i++)
        {
            if (saved[i] == null)
            {
                System.clearProperty(PROPERTIES[i]);
            } else
            {
                System.setProperty(PROPERTIES[i], saved[i]);
            }
        }
        Locale.setDefault(locale);
        OMSClient.labels = null;
        ClientSession.resetSingletons();
    }

    @Test
    public void anItalianClinicCompletesAnOrderWithItsPaymentPlan() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        assertTrue("not logged in: " + OMSClient.mainFrame.getTitle(), controller.isLoggedIn());
        assertTrue(controller.getClass().getName(), controller instanceof GUIController_IT);
        GlobalSettings settings = OMSClient.getGlobalSettings();

        Client file = newClient(controller, "It" + System.nanoTime(), null);
        assertTrue(file.getClass().getName(), file instanceof Client_IT);

        ClientOrderID orderId = confirmedOrder(controller, file, true, "95.00", null);

        ClientOrder_IT loaded = (ClientOrder_IT) controller.omsService.getClientOrder(orderId);
        PaymentTerm immediate = (PaymentTerm) chosen[0];
        assertEquals(Long.valueOf(immediate.getItemId()), loaded.getPaymentTermId());
        assertEquals(Long.valueOf(((PaymentMethod) chosen[1]).getItemId()), loaded.getPaymentMethodId());
        assertEquals(0, new BigDecimal("95.00").compareTo(loaded.getOtherProductsServices().iterator().next().getPrice()));
    }

    /**
     * IT-1: an order's Create ASL Invoice (the sales history's menu, AslInvoiceMenuListener): the
     * clients of the ASL location (3) are offered in the tab it opens (CreateASLInvoicePanel); the
     * user picks the ASL created as a client there and creates the invoice for a completed sale
     * (only those are in the sales history). The ASL's invoice
     * covers the client for the ASL's share, the client's invoice is credited with it and marked as
     * invoiced to the ASL; the plan in installments it was completed with then splits what the client
     * still owes (its Payment Plan And ASL Details show no difference).
     */
    @Test
    public void anAslIsInvoicedForAnOrderAndTheClientCredited() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client asl = newClient(controller, "ASL" + System.nanoTime(), 3L);
        Client file = newClient(controller, "It" + System.nanoTime(), null);

        // a sale of a service completed with its plan in installments and a down payment of 50.00
        ClientOrderID orderId = confirmedOrder(controller, file, false, "95.00", new BigDecimal("50.00"));

        // the ASL's file and the client's are open, as the user left them
        for (Client open : new Client[] {asl, file})
        {
            SwingUtilities.invokeAndWait(() -> controller.openClientFile(open.getSurname() + ", " + open.getGivenName(),
                    new ClientID(open.getBranchId(), open.getId()), null));
        }
        // the sales history's Create ASL Invoice on the order
        SwingUtilities.invokeLater(ReturnJobsTest.historyItem(controller, file, ClientOrder.class, "CREATE_ASL_INVOICE_MENU_ITEM")::doClick);
        CreateASLInvoicePanel panel = null;
        for (long until = System.currentTimeMillis() + 20000; panel == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            for (Component c : all(controller.getOMSClient().getTabbedPane()))
            {
                panel = c instanceof CreateASLInvoicePanel ? (CreateASLInvoicePanel) c : panel;
            }
        }
        final CreateASLInvoicePanel tab = panel;
        SwingUtilities.invokeAndWait(() ->
        {
            for (Component c : all(tab))
            {
                if (c instanceof JComboBox)
                {
                    JComboBox box = (JComboBox) c;
                    for (int i = 0; i < box.getItemCount(); i++)
                    {
                        if (box.getItemAt(i) instanceof TargetedClientInformation
                                && ((TargetedClientInformation) box.getItemAt(i)).getId() == asl.getId())
                        {
                            box.setSelectedIndex(i);
                        }
                    }
                }
            }
            // the ASL pays 60.00 of the service's 95.00: the user types it into that line's amount cell
            // (the lines are listed in no set order)
            for (JTable items : CompleteSaleJobTest.components(tab, JTable.class))
            {
                for (int row = 0; items.getModel() instanceof OrderItemsTableModel && row < items.getRowCount(); row++)
                {
                    if (new BigDecimal("95.00").equals(items.getValueAt(row, OrderItemsTableModel.amountColumn))
                            && items.editCellAt(row, OrderItemsTableModel.amountColumn))
                    {
                        ((JTextField) items.getEditorComponent()).setText("60.00");
                        items.getCellEditor().stopCellEditing();
                    }
                }
            }
        });
        SwingUtilities.invokeLater(() ->
        {
            for (Component c : all(tab))
            {
                if (c instanceof AbstractButton && controller.labels.getString("CREATE_BUTTON").equals(((AbstractButton) c).getText()))
                {
                    ((AbstractButton) c).doClick();
                }
            }
        });

        ClientOrder_IT invoiced = null;
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until
                && (invoiced == null || !invoiced.isGeneratedASLInvoice()); Thread.sleep(200))
        {
            invoiced = (ClientOrder_IT) controller.omsService.getClientOrder(orderId);
        }
        assertTrue("not invoiced to the ASL", invoiced.isGeneratedASLInvoice());
        ClientOrder listed = ClientAccountingJobsTest.listed(controller, file, ClientOrder.class).get(0);
        assertEquals(0, new BigDecimal("35.00").compareTo(listed.calculateClientBalance(settings)));
        ClientOrder_IT aslInvoice = (ClientOrder_IT) ClientAccountingJobsTest.listed(controller, asl, ClientOrder.class).get(0);
        assertEquals(Long.valueOf(file.getId()), aslInvoice.getCoveredClientId());
        assertEquals(0, new BigDecimal("60.00").compareTo(aslInvoice.calculateTotal(settings)));
        // once the two files have loaded again, only the selected tab is shown, not a file behind it
        Thread.sleep(3000);
        List<String> shown = new ArrayList<String>();
        SwingUtilities.invokeAndWait(() ->
        {
            JTabbedPane tabs = controller.getOMSClient().getTabbedPane();
            for (int i = 0; i < tabs.getTabCount(); i++)
            {
                if (tabs.getComponentAt(i).isVisible() && i != tabs.getSelectedIndex())
                {
                    shown.add(tabs.getTitleAt(i));
                }
            }
        });
        assertTrue(shown.toString(), shown.isEmpty());
        // the client's credit reads, in the file's sales history, "... of <date> invoiced to the ASL on invoice ..."
        String invoicedAsl = " " + controller.labels.getString("INVOICED_ASL_LABEL") + " ";
        String title = file.getSurname() + ", " + file.getGivenName();
        String[] memo = new String[1];
        for (long until = System.currentTimeMillis() + 20000; memo[0] == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                JTabbedPane tabs = controller.getOMSClient().getTabbedPane();
                tabs.setSelectedIndex(tabs.indexOfTab(title));
                List<com.norvaza.oms.gui.navigation.NavigationPanel> bars = new ArrayList<>();
                List<com.norvaza.oms.gui.client.SalesHistoryPanel> histories = new ArrayList<>();
                ClientFileNavigationJobTest.collect(tabs.getComponentAt(tabs.indexOfTab(title)), com.norvaza.oms.gui.navigation.NavigationPanel.class, bars);
                if (!bars.isEmpty() && bars.get(0).isShowing())
                {
                    // the bar's Sales History button
                    Component button = bars.get(0).buttons[8];
                    button.dispatchEvent(new java.awt.event.MouseEvent(button, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false,
                            java.awt.event.MouseEvent.BUTTON1));
                    ClientFileNavigationJobTest.collect(bars.get(0).getParent(), com.norvaza.oms.gui.client.SalesHistoryPanel.class, histories);
                }
                for (com.norvaza.oms.gui.client.SalesHistoryPanel history : histories)
                {
                    for (int row = 0; row < history.transactionTable.getRowCount(); row++)
                    {
                        for (int column = 0; column < history.transactionTable.getColumnCount(); column++)
                        {
                            Object value = history.transactionTable.getValueAt(row, column);
                            memo[0] = value instanceof String && ((String) value).contains(invoicedAsl.trim()) ? (String) value : memo[0];
                        }
                    }
                }
            });
        }
        assertTrue("the credit's memo: " + memo[0], memo[0] != null && memo[0].contains(invoicedAsl));

        // IT-2: the order's plan now splits the 35.00 still owed, the down payment lowered to it and
        // no installment negative: its Payment Plan And ASL Details show no difference, and Ok is offered
        ClientOrder_IT planned = (ClientOrder_IT) controller.omsService.getClientOrder(orderId);
        BigDecimal plan = planned.getDownPaymentAmount();
        for (com.norvaza.oms.common.it.accounting.ClientOrderPaymentTerm installment : planned.getClientOrderPaymentTerms())
        {
            assertTrue(installment.getInstallmentAmount().toString(), installment.getInstallmentAmount().signum() >= 0);
            plan = plan.add(installment.getInstallmentAmount());
        }
        assertEquals(0, new BigDecimal("35.00").compareTo(plan));
        SwingUtilities.invokeLater(ReturnJobsTest.historyItem(controller, file, ClientOrder.class, "PAYMENT_PLAN_AND_ASL_DETAILS_MENU_ITEM")::doClick);
        PaymentPlanAndAslDialog details = null;
        for (long until = System.currentTimeMillis() + 20000; details == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (Window w : Window.getWindows())
            {
                details = w instanceof PaymentPlanAndAslDialog && w.isShowing() ? (PaymentPlanAndAslDialog) w : details;
            }
        }
        assertTrue("no payment plan details", details != null);
        Thread.sleep(500);
        List<String> labels = new ArrayList<String>();
        for (javax.swing.JLabel label : CompleteSaleJobTest.components(details, javax.swing.JLabel.class))
        {
            labels.add(label.getText().trim());
        }
        boolean ok = details.getRootPane().getDefaultButton().isEnabled();
        SwingUtilities.invokeAndWait(details::dispose);
        assertTrue(labels.toString(), labels.contains(com.norvaza.oms.common.OMSUtil.getStringDecimalFormat(new BigDecimal("35.00")))
                && labels.contains(com.norvaza.oms.common.OMSUtil.getStringDecimalFormat(BigDecimal.ZERO)));
        assertTrue("Ok is not offered", ok);
    }

    /**
     * IT-1 on the screens: the location setup saves the ASL location (3) with its scheduling
     * location (TripLocationDialog, GUIController.showTripLocation); the Create Client trip box
     * (TripPanel) of a user monitoring that location then offers the ASL location.
     */
    @Test
    public void theAslLocationIsOfferedInTheCreateClientTripBox() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Trip asl = settings.getTrip(3L).cloneTrip();
        com.norvaza.scheduling.common.SchedulingLocation location = settings.getSchedulingLocationByTripId(3L).cloneSchedulingLocation();
        ClientSession.Result saved = new ClientSession.Result();
        SwingUtilities.invokeAndWait(() -> controller.showTripLocation(asl, location, saved));
        saved.await();
        Set<Integer> monitored = Set.of(settings.getSchedulingLocationByTripId(3L).getLocationId());
        List<Object> offered = new ArrayList<Object>();
        SwingUtilities.invokeAndWait(() ->
        {
            for (Component c : all(new com.norvaza.oms.gui.client.TripPanel(monitored)))
            {
                for (int i = 0; c instanceof JComboBox && i < ((JComboBox) c).getItemCount(); i++)
                {
                    offered.add(((Trip) ((JComboBox) c).getItemAt(i)).getItemId());
                }
            }
        });
        assertEquals(List.of(3L), offered);
    }

    /** INV-10: the Italian main menu's Tracking Documents opens the search (TrackingDocumentsDialog). */
    @Test
    public void theMainMenuOpensTheTrackingDocumentsSearch() throws Exception
    {
        javax.swing.JMenu main = OMSClient.mainFrame.getJMenuBar().getMenu(0);
        javax.swing.JMenuItem tracking = null;
        for (int i = 0; i < main.getItemCount(); i++)
        {
            tracking = main.getItem(i) != null && OMSClient.loadLabels().getString("TRACKING_DOCUMENTS_LABEL").equals(main.getItem(i).getText()) ? main.getItem(i) : tracking;
        }
        assertTrue("no Tracking Documents item", tracking != null);
        SwingUtilities.invokeLater(tracking::doClick);
        Window search = null;
        for (long until = System.currentTimeMillis() + 20000; search == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            for (Window w : Window.getWindows())
            {
                search = w instanceof com.norvaza.oms.gui.it.TrackingDocumentsDialog && w.isShowing() ? w : search;
            }
        }
        assertTrue("no tracking documents search", search != null);
        SwingUtilities.invokeAndWait(search::dispose);
    }

    /**
     * ADM-14: an Italian clinic's payment method, made and filled as the edit dialog makes it (the
     * IT labels' object and settings panel classes), keeps its include-bank flag once saved.
     */
    @Test
    public void aPaymentMethodKeepsItsIncludeBankFlag() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        PaymentMethod existing = OMSClient.getGlobalSettings().getPaymentMethods().iterator().next();
        PaymentMethod method = (PaymentMethod) Class.forName(OMSClient.loadLabels().getString("PAYMENT_METHOD_OBJECT_CLASS"))
                .getConstructor().newInstance();
        method.setItemId(-1);
        method.setDescription("Bonifico " + System.nanoTime());
        method.setActive(true);
        method.setDepositAccountId(existing.getDepositAccountId());
        method.setRefundAccountId(existing.getRefundAccountId());
        PaymentMethodSettingsPanel[] panel = new PaymentMethodSettingsPanel[1];
        SwingUtilities.invokeAndWait(() ->
        {
            try
            {
                panel[0] = (PaymentMethodSettingsPanel) ConstructorUtils.invokeExactConstructor(
                        Class.forName(OMSClient.loadLabels().getString("PAYMENT_METHOD_SETTINGS_PANEL_COMPONENT_CLASS")),
                        new Object[] {null, controller, null}, new Class<?>[] {PaymentMethod.class, MainWindowActions.class, JDialog.class});
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
            for (Component c : all(panel[0]))
            {
                if (c instanceof JCheckBox)
                {
                    ((JCheckBox) c).setSelected(true);
                }
            }
            panel[0].fillPaymentMethod(method);
        });
        ClientSession.Result saved = new ClientSession.Result();
        controller.showPaymentMethod(method, saved);
        saved.await();

        ClientSession.Result listed = new ClientSession.Result();
        controller.showPaymentMethodPage(listed);
        PaymentMethod stored = null;
        for (Object item : (Collection<?>) listed.await())
        {
            stored = method.getDescription().equals(((PaymentMethod) item).getDescription()) ? (PaymentMethod) item : stored;
        }
        assertTrue(String.valueOf(stored), stored instanceof PaymentMethod_IT && ((PaymentMethod_IT) stored).isIncludeBank());
    }

    /**
     * INV-10: the aid menu's tracking documents (TrackingDocumentsListener) search the delivery
     * notes filed for the client's aid: with two, the search results dialog lists both, each with
     * its document category and number.
     */
    @Test
    public void theTrackingDocumentsOfAnAidAreListed() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Client file = newClient(controller, "It" + System.nanoTime(), null);
        ClientAid aid = new ClientAid();
        aid.setId(System.nanoTime() % 1000000000L);
        List<Object> numbers = new java.util.ArrayList<>();
        for (long category : new long[] {101L, 105L})
        {
            numbers.add(String.valueOf(((OMSService_IT) controller.omsService).storeDeliveryNote(new DeliveryNote(file.getBranchId(), 0L, category, file.getId(),
                    List.of(aid), null, null), null, file)));
        }
        SwingUtilities.invokeLater(() -> ((ItalyGUIService) controller).searchTrackingDocuments(aid.getId(), 3, null));
        SearchResultsDialog results = null;
        for (long until = System.currentTimeMillis() + 20000; results == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            for (Window w : Window.getWindows())
            {
                results = w instanceof SearchResultsDialog && w.isShowing() ? (SearchResultsDialog) w : results;
            }
        }
        final SearchResultsDialog dialog = results;
        List<Object> categories = new java.util.ArrayList<>();
        List<Object> shown = new java.util.ArrayList<>();
        SwingUtilities.invokeAndWait(() ->
        {
            for (Component c : all(dialog))
            {
                for (int row = 0; c instanceof JTable && row < ((JTable) c).getRowCount(); row++)
                {
                    categories.add(((JTable) c).getModel().getValueAt(row, com.norvaza.oms.gui.it.DeliveryNoteTableModel.COLUMN_CATEGORY));
                    shown.add(String.valueOf(((JTable) c).getModel().getValueAt(row, com.norvaza.oms.gui.it.DeliveryNoteTableModel.COLUMN_DOCUMENT_NO)));
                }
            }
            dialog.dispose();
        });
        assertEquals(List.of("Delivery note", "Return"), categories.stream().sorted().collect(java.util.stream.Collectors.toList()));
        assertEquals(numbers.stream().sorted().collect(java.util.stream.Collectors.toList()), shown.stream().sorted().collect(java.util.stream.Collectors.toList()));
    }

    /**
     * An Italian clinic's order screen (CreateOrUpdateClientOrderPanel_IT): a new aid ordered for a
     * client with the ASL's share, completed with the ASL picked in the payment plan dialog
     * (CreateClientAndAslOrderTask),
     * shows the order's delivery note: the client, the ASL receiving it and the aid ordered.
     */
    @Test
    public void anAidOrderedWithAnAslShowsItsDeliveryNote() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Client asl = newClient(controller, "ASL" + System.nanoTime(), 3L);
        Client saved = newClient(controller, "Note" + System.nanoTime(), null);
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadClient(new ClientID(saved.getBranchId(), saved.getId()), loaded);
        Client file = (Client) loaded.await();
        ClientOrder order = (ClientOrder) ConstructorUtils.invokeConstructor(
                Class.forName(controller.labels.getString("CLIENT_ORDER_OBJECT_CLASS")), new Object[] {file});
        order.setTripId(file.getTripId());
        order.setOrderDate(new Date());
        order.setReferrerTypeId(OMSClient.getGlobalSettings().getReferrerTypes().get(0).getItemId());
        HearingAidModel model = null;
        for (HearingAidModel m : OMSClient.getGlobalSettings().getHearingAidModels())
        {
            model = model == null && m.isActive() && !m.getStyle().isCustom() ? m : model;
        }
        NewAidOrder aid = new NewAidOrder(null, file, model, null, null, null, new Date(), null, null, null, 0, 0, 1L, file.getTripId(), null);
        aid.setPrice(new BigDecimal("1500.00"));
        order.getAidOrders().add(aid);
        // the ASL covering it, as the order screen's cost allocation enters it for a public insurer
        order.getInsurerCoverage().add(new InsurerOrderCoverage(null, OMSClient.getGlobalSettings().getPublicInsurers().values().iterator().next(),
                null, new BigDecimal("1500.00"), null));
        SwingUtilities.invokeAndWait(() -> controller.showClientOrderDialog(file, order, true, false, null, false, null, null));
        List<CreateOrUpdateClientOrderPanel> screens = CompleteSaleJobTest.components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class);
        CreateOrUpdateClientOrderPanel screen = screens.get(screens.size() - 1);
        assertTrue(screen.getClass().getName(), screen instanceof CreateOrUpdateClientOrderPanel_IT);

        Thread user = new Thread(() -> fillPaymentPlan(true, asl.getId(), null, null));
        user.start();
        String text = printed("deliveryNote_IT", () -> SwingUtilities.invokeLater(() -> controller.confirmClientOrder(order, file, screen, null, false)));
        user.join();
        assertTrue(text, text.contains("Delivery Note") && text.contains(file.getSurname()) && text.contains(asl.getSurname())
                && text.contains(model.getName()));
    }

    /**
     * IT-2 from the order screen: an aid ordered with the ASL, completed with the term in
     * installments and a down payment (CreateClientAndAslOrderTask, then ApplyOrderPaymentTermTask),
     * shows its payment plan once, and the client's payment dialog opens on it with the down payment.
     */
    @Test
    public void anAslOrderInInstallmentsShowsItsPlanOnceAndReceivesItsDownPayment() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Client asl = newClient(controller, "ASL" + System.nanoTime(), 3L);
        Client saved = newClient(controller, "Down" + System.nanoTime(), null);
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadClient(new ClientID(saved.getBranchId(), saved.getId()), loaded);
        Client file = (Client) loaded.await();
        ClientOrder order = (ClientOrder) ConstructorUtils.invokeConstructor(
                Class.forName(controller.labels.getString("CLIENT_ORDER_OBJECT_CLASS")), new Object[] {file});
        order.setTripId(file.getTripId());
        order.setClientInvoiceTemplate(OMSClient.getGlobalSettings().getAccountingTemplate(1));
        order.setOrderDate(new Date());
        order.setReferrerTypeId(OMSClient.getGlobalSettings().getReferrerTypes().get(0).getItemId());
        SaleableSale sale = new SaleableSale();
        sale.setSaleable((Saleable) OMSClient.getGlobalSettings().getServices().iterator().next());
        sale.setPrice(new BigDecimal("95.00"));
        sale.setQuantity(1);
        order.getOtherProductsServices().add(sale);
        order.getInsurerCoverage().add(new InsurerOrderCoverage(null, OMSClient.getGlobalSettings().getPublicInsurers().values().iterator().next(),
                null, new BigDecimal("60.00"), null));
        SwingUtilities.invokeAndWait(() -> controller.showClientOrderDialog(file, order, true, false, null, false, null, null));
        List<CreateOrUpdateClientOrderPanel> screens = CompleteSaleJobTest.components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class);
        CreateOrUpdateClientOrderPanel screen = screens.get(screens.size() - 1);
        List<ReportDisplayPanel> before = CompleteSaleJobTest.components(OMSClient.mainFrame, ReportDisplayPanel.class);

        Thread user = new Thread(() -> fillPaymentPlan(false, asl.getId(), new BigDecimal("60.00"), new BigDecimal("15.00")));
        user.start();
        SwingUtilities.invokeLater(() -> controller.confirmClientOrder(order, file, screen, null, false));
        user.join();
        ReceivePaymentDialog payment = null;
        for (long until = System.currentTimeMillis() + 30000; payment == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (Window w : Window.getWindows())
            {
                payment = w instanceof ReceivePaymentDialog && w.isShowing() ? (ReceivePaymentDialog) w : payment;
            }
        }
        assertTrue("no payment dialog", payment != null);
        List<String> amounts = new ArrayList<String>();
        for (JTextField field : CompleteSaleJobTest.components(payment, JTextField.class))
        {
            amounts.add(field.getText());
        }
        SwingUtilities.invokeAndWait(payment::dispose);
        assertTrue(amounts.toString(), amounts.contains("15.00"));
        Thread.sleep(3000);
        Field template = ReportDisplayPanel.class.getDeclaredField("template");
        template.setAccessible(true);
        int plans = 0;
        for (ReportDisplayPanel panel : CompleteSaleJobTest.components(OMSClient.mainFrame, ReportDisplayPanel.class))
        {
            plans += !before.contains(panel) && ((ReportTemplate) template.get(panel)).getFilename().contains("paymentPlan_IT") ? 1 : 0;
        }
        assertEquals(1, plans);

        // the down payment still unpaid, the sales history's Receive Payment on the order proposes it
        SwingUtilities.invokeAndWait(() -> controller.showTargetedClient(file));
        com.norvaza.oms.gui.client.ClientNavigatorPanel navigator = null;
        for (long until = System.currentTimeMillis() + 20000; navigator == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (Component c : all(OMSClient.mainFrame.getTabbedPane()))
            {
                navigator = c instanceof com.norvaza.oms.gui.client.ClientNavigatorPanel && c.isShowing()
                        && ((com.norvaza.oms.gui.client.ClientNavigatorPanel) c).getClientId().getId() == file.getId()
                        ? (com.norvaza.oms.gui.client.ClientNavigatorPanel) c : navigator;
            }
        }
        final com.norvaza.oms.gui.client.ClientNavigatorPanel opened = navigator;
        for (long until = System.currentTimeMillis() + 20000; CompleteSaleJobTest.components(opened, com.norvaza.oms.gui.client.SalesHistoryPanel.class).isEmpty()
                && System.currentTimeMillis() < until; Thread.sleep(200))
        {
        }
        AbstractButton tab = null;
        for (Component c : all(opened))
        {
            tab = c instanceof AbstractButton && c.isShowing()
                    && controller.labels.getString("CLIENT_NAVIGATOR_PANEL_TITLE_8").equals(((AbstractButton) c).getText()) ? (AbstractButton) c : tab;
        }
        ClientSession.click(tab, new java.awt.Point(tab.getWidth() / 2, tab.getHeight() / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        JTable rows = CompleteSaleJobTest.components(opened, com.norvaza.oms.gui.client.SalesHistoryPanel.class).get(0).transactionTable;
        int row = -1;
        for (long until = System.currentTimeMillis() + 20000; row < 0 && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (int r = 0; r < rows.getRowCount(); r++)
            {
                row = rows.getValueAt(r, 0) instanceof ClientOrder ? r : row;
            }
        }
        assertTrue("the order is not in the sales history", row >= 0);
        java.awt.Rectangle cell = rows.getCellRect(row, 2, true);
        ClientSession.click(rows, new java.awt.Point(cell.x + cell.width / 2, cell.y + cell.height / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK,
                java.awt.event.InputEvent.BUTTON3_DOWN_MASK);
        javax.swing.JMenuItem receive = null;
        for (Window w : Window.getWindows())
        {
            for (Component c : w.isShowing() ? all(w) : new ArrayList<Component>())
            {
                receive = c instanceof javax.swing.JMenuItem && c.isShowing()
                        && controller.labels.getString("RECEIVE_APPLY_PAYMENT_MENU_ITEM").equals(((javax.swing.JMenuItem) c).getText())
                        ? (javax.swing.JMenuItem) c : receive;
            }
        }
        assertTrue("no Receive Payment in the order's menu", receive != null);
        SwingUtilities.invokeLater(receive::doClick);
        payment = null;
        for (long until = System.currentTimeMillis() + 20000; payment == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (Window w : Window.getWindows())
            {
                payment = w instanceof ReceivePaymentDialog && w.isShowing() ? (ReceivePaymentDialog) w : payment;
            }
        }
        assertTrue("no payment dialog from the sales history", payment != null);
        amounts.clear();
        for (JTextField field : CompleteSaleJobTest.components(payment, JTextField.class))
        {
            amounts.add(field.getText());
        }
        SwingUtilities.invokeAndWait(payment::dispose);
        assertTrue(amounts.toString(), amounts.contains("15.00"));
    }

    /**
     * IT-2's payment plan: an order of a service completed with the term in two installments
     * (picked in the payment plan dialog; the last takes the cent the halves leave), then processed as ApplyOrderPaymentTermTask processes
     * it (processOrder), shows its payment plan tab: the client and each installment's amount.
     */
    @Test
    public void anOrderPaidInInstallmentsShowsItsPaymentPlan() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Client file = newClient(controller, "Plan" + System.nanoTime(), null);
        // two halves of 95.05 that add up to it (the plan dialog's Ok waits for no difference)
        ClientOrder order = controller.omsService.getClientOrder(confirmedOrder(controller, file, false, "95.05", null));
        String text = printed("paymentPlan_IT", () -> controller.processOrder(order, file, true, new ResultPanel(), false, null, false, false));
        assertTrue(text, text.contains("Payment Plan") && text.contains(file.getSurname()));
        assertTrue(text, text.contains("47.53") && text.contains("47.52"));
    }

    /**
     * The orders browser's Purchase Agreement (AidOrderPurchaseAgreementListener:
     * printStockAidReport with the ordered aid) shows the client and the aid ordered at its price.
     */
    @Test
    public void anAidOrdersPurchaseAgreementShowsTheClientAndTheAid() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Client file = newClient(controller, "Buy" + System.nanoTime(), null);
        AidOrder ordered = controller.omsService.getClientOrder(AidJobsTest.order(controller, file)).getAidOrders().get(0);
        HearingAidModel model = OMSClient.getGlobalSettings().getModel(ordered.getModelId().getModelId());
        ReportTemplate template = new ReportTemplate();
        template.setReportType(18);
        template.setDescription(controller.labels.getString("PURCHASE_AGREEMENT_LABEL"));
        template.setFilename("com/norvaza/oms/reporting/jasper/reports/purchaseAgreement_IT.jasper");
        String text = printed("purchaseAgreement_IT", () -> ((ItalyGUIService) controller).printStockAidReport(ordered.getClientAidId(), new HashMap(), template, true));
        assertTrue(text, text.contains("Purchase Agreement") && text.contains(file.getSurname()) && text.contains(model.getName()));
    }

    /**
     * A stock aid loaned to a client (its price asked in the Loan Aid Price dialog) shows its loaner
     * agreement (the inventory's own Loaner Agreement item is not an Italian clinic's): the client,
     * the aid's serial number, return date and price; a tracking document (INV-10).
     */
    @Test
    public void aLoanedStockAidsLoanerAgreementShowsTheClientAndTheAid() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Client file = newClient(controller, "Loan" + System.nanoTime(), null);
        String serial = "LOAN" + System.nanoTime();
        StockAid loaner = AidJobsTest.stocked(controller, file.getTripId(), serial);
        Date recall = new Date(System.currentTimeMillis() + 14L * 24 * 3600 * 1000);
        loaner.setClientId(file.getId());
        loaner.setState(3);
        loaner.setRecallDate(recall);
        ClientSession.Result loaned = new ClientSession.Result();
        new Thread(() -> AidJobsTest.onDialog(StockAidPriceDialog.class, w ->
        {
            CompleteSaleJobTest.components(w, JTextField.class).get(0).setText("150.00");
            CompleteSaleJobTest.components(w, AbstractButton.class).stream().filter(b -> OMSClient.loadLabels().getString("OK_BUTTON").equals(b.getText())).findFirst().get().doClick();
        })).start();
        String text = printed("loanerAgreement_IT", () -> controller.saveStockAids(Collections.singletonList(loaner), panel(loaned)));
        loaned.await();
        assertTrue(text, text.contains("Loaner Agreement") && text.contains(file.getSurname()) && text.contains(serial)
                && text.contains(new SimpleDateFormat("dd/MM/yyyy").format(recall)) && text.contains("150.00"));
        tracked(controller, serial, 100L);
    }

    /**
     * A stock aid loaned through the aids tab's Loan From Stock (dragged onto its table, its recall
     * date and price confirmed), then the toolbar's Sale for the client: its Warranty Dates
     * confirmed, the sale opens with the loaned aid as its line, on the side the loan put it on (the one
     * table of the clinic without side tables: other).
     */
    @Test
    public void aSaleOfALoanedStockAidOpensWithTheAidAsItsLine() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Client file = newClient(controller, "Sale" + System.nanoTime(), null);
        String serial = "SALE" + System.nanoTime();
        AidJobsTest.stocked(controller, file.getTripId(), serial);
        SwingUtilities.invokeLater(() -> controller.showLoanDialog(file, null, false));
        JTable inventory = null;
        int row = -1;
        for (long until = System.currentTimeMillis() + 20000; row < 0 && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (Window w : Window.getWindows())
            {
                for (JTable table : w instanceof com.norvaza.oms.gui.order.SellStockItemsDialog && w.isShowing() ? CompleteSaleJobTest.components(w, JTable.class) : List.<JTable>of())
                {
                    for (int r = 0; r < table.getRowCount(); r++)
                    {
                        inventory = serial.equals(String.valueOf(table.getValueAt(r, 2))) ? table : inventory;
                        row = serial.equals(String.valueOf(table.getValueAt(r, 2))) ? r : row;
                    }
                }
            }
        }
        Window loan = SwingUtilities.getWindowAncestor(inventory);
        JTable onLoan = null;
        for (JTable table : CompleteSaleJobTest.components(loan, JTable.class))
        {
            onLoan = table != inventory && table.isShowing() ? table : onLoan;
        }
        java.awt.Rectangle cell = inventory.getCellRect(row, 0, true);
        ClientSession.drag(inventory, new java.awt.Point(cell.x + cell.width / 2, cell.y + cell.height / 2), onLoan);
        new Thread(() -> AidJobsTest.onDialog(com.norvaza.oms.gui.client.RecallDateDialog2.class, w -> ((JDialog) w).getRootPane().getDefaultButton().doClick())).start();
        new Thread(() -> AidJobsTest.onDialog(StockAidPriceDialog.class, w ->
        {
            CompleteSaleJobTest.components(w, JTextField.class).get(0).setText("150.00");
            pressed(w, "OK_BUTTON");
        })).start();
        printed("loanerAgreement_IT", () -> SwingUtilities.invokeLater(() -> pressed(loan, "ADD_BUTTON")));
        tracked(controller, serial, 100L);

        List<CreateOrUpdateClientOrderPanel> before = CompleteSaleJobTest.components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class);
        SwingUtilities.invokeAndWait(() -> controller.showTargetedClient(file));
        // once the client's file shows, the toolbar's Sale
        for (long until = System.currentTimeMillis() + 20000; controller.getTargetedClient() == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
        }
        Thread.sleep(1000);
        SwingUtilities.invokeLater(() -> controller.startSale(true));
        AidJobsTest.onDialog(com.norvaza.oms.gui.order.WarrantyDatesDialog.class, w ->
        {
            for (JComboBox box : CompleteSaleJobTest.components(w, JComboBox.class))
            {
                box.setSelectedIndex(1);
            }
            pressed(w, "OK_BUTTON");
        });
        NewAidOrder line = null;
        for (long until = System.currentTimeMillis() + 20000; line == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (CreateOrUpdateClientOrderPanel sale : CompleteSaleJobTest.components(OMSClient.mainFrame, CreateOrUpdateClientOrderPanel.class))
            {
                for (JTable items : before.contains(sale) ? List.<JTable>of() : CompleteSaleJobTest.components(sale, JTable.class))
                {
                    line = items.getRowCount() > 0 && items.getValueAt(0, 0) instanceof NewAidOrder ? (NewAidOrder) items.getValueAt(0, 0) : line;
                }
            }
        }
        assertTrue("the sale did not open with the loaned aid as its line", line != null);
        assertEquals(serial, line.getClientAidSerialNumber());
        assertEquals(3L, line.getSide());
    }

    /**
     * ACC-2: a payment saved on the Receive Payment dialog (its method picked), then its Edit Payment
     * Details, the dialog the sales history makes from EDIT_PAYMENT_DIALOG_COMPONENT_CLASS: the fee
     * picked among the clinic's fees is kept with the payment and shown when it is edited again.
     */
    @Test
    public void aPaymentsFeeIsPickedKeptAndShownAgain() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Client file = newClient(controller, "Fee" + System.nanoTime(), null);
        SwingUtilities.invokeLater(() -> controller.receiveClientPayment(file, null, new BigDecimal("300.00"), null, null, false, false, null));
        AidJobsTest.onDialog(ReceivePaymentDialog.class, w ->
        {
            CompleteSaleJobTest.components(w, JComboBox.class).stream().filter(b -> b.getItemAt(1) instanceof PaymentMethod).findFirst().get().setSelectedIndex(1);
            pressed(w, "SAVE_BUTTON");
        });
        List<com.norvaza.oms.common.accounting.ClientPayment> payments = List.of();
        for (long until = System.currentTimeMillis() + 20000; payments.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            payments = ClientAccountingJobsTest.listed(controller, file, com.norvaza.oms.common.accounting.ClientPayment.class);
        }
        javax.swing.JComboBox<?> fees = feesOf(controller, file, payments.get(0));
        Object card = null;
        for (int i = 0; i < fees.getItemCount(); i++)
        {
            card = "Card fee".equals(String.valueOf(fees.getItemAt(i))) ? fees.getItemAt(i) : card;
        }
        final Object picked = card;
        Window edit = SwingUtilities.getWindowAncestor(fees);
        SwingUtilities.invokeAndWait(() ->
        {
            fees.setSelectedItem(picked);
            pressed(edit, "SAVE_BUTTON");
        });
        for (long until = System.currentTimeMillis() + 20000; edit.isShowing() && System.currentTimeMillis() < until; Thread.sleep(200))
        {
        }
        javax.swing.JComboBox<?> again = feesOf(controller, file, ClientAccountingJobsTest.listed(controller, file, com.norvaza.oms.common.accounting.ClientPayment.class).get(0));
        assertEquals("Card fee", String.valueOf(again.getSelectedItem()));
        SwingUtilities.invokeAndWait(SwingUtilities.getWindowAncestor(again)::dispose);
    }

    /** The Fees box of the payment's Edit Payment Details, opened as the sales history opens it. */
    private static javax.swing.JComboBox<?> feesOf(GUIController controller, Client file, Payment payment) throws Exception
    {
        javax.swing.JComboBox<?>[] fees = new javax.swing.JComboBox<?>[1];
        SwingUtilities.invokeAndWait(() ->
        {
            try
            {
                JDialog dialog = (JDialog) ConstructorUtils.invokeConstructor(Class.forName(controller.labels.getString("EDIT_PAYMENT_DIALOG_COMPONENT_CLASS")),
                        new Object[] {OMSClient.mainFrame, false, controller, file, payment});
                dialog.setVisible(true);
                for (JComboBox box : CompleteSaleJobTest.components(dialog, JComboBox.class))
                {
                    fees[0] = box.getItemCount() > 1 && box.getItemAt(1) instanceof com.norvaza.oms.common.it.accounting.PaymentFee ? box : fees[0];
                }
            } catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        });
        assertTrue("Edit Payment Details offers no fees", fees[0] != null);
        return fees[0];
    }

    /**
     * ACC-2/FIN-2: in the Third Party Ledger (the main menu's), an insurer's payment picked among the
     * insurer's payments opens on its Edit Payment Details with no payment fee, and its Save keeps the
     * memo typed, which the ledger lists again.
     */
    @Test
    public void anInsurersPaymentIsEditedFromTheThirdPartyLedger() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Insurer insurer = InsurerAccountingJobsTest.insurer();
        InsurerPayment payment = AccountingDocumentsJobTest.entered(controller, insurer, "120");
        SwingUtilities.invokeAndWait(controller::openThirdPartyLedgerPanel);
        InsurerSalesHistoryPanel ledger = CompleteSaleJobTest.components(OMSClient.mainFrame, InsurerSalesHistoryPanel.class).get(0);
        JTable table = CompleteSaleJobTest.components(ledger, JTable.class).get(0);
        // the Payment type picked, then the insurer, whose payments the ledger then loads
        for (java.util.function.Predicate<Object> wanted : List.<java.util.function.Predicate<Object>>of(
                item -> OMSClient.loadLabels().getString("AR_TRANSACTION_TYPE_3").equals(item),
                item -> item instanceof Insurer && ((Insurer) item).getId() == insurer.getId()))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                for (JComboBox box : CompleteSaleJobTest.components(ledger, JComboBox.class))
                {
                    for (int i = 0; i < box.getItemCount(); i++)
                    {
                        if (wanted.test(box.getItemAt(i)))
                        {
                            box.setSelectedIndex(i);
                        }
                    }
                }
            });
        }
        String memo = "Edited " + System.nanoTime();
        int row = listed(table, payment.getPaymentId(), payment.getMemo());
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
        SwingUtilities.invokeLater(AidJobsTest.popupItem(table, row, "EDIT_PAYMENT_DETAILS_MENU_ITEM")::doClick);
        AidJobsTest.onDialog(EditPaymentDialog.class, w ->
        {
            assertTrue("an insurer's payment is offered a fee", CompleteSaleJobTest.components(w, JComboBox.class).stream()
                    .noneMatch(b -> b.getItemCount() > 1 && b.getItemAt(1) instanceof com.norvaza.oms.common.it.accounting.PaymentFee));
            CompleteSaleJobTest.components(w, JTextField.class).stream().filter(f -> payment.getMemo().equals(f.getText())).findFirst().get().setText(memo);
            pressed(w, "SAVE_BUTTON");
        });
        listed(table, payment.getPaymentId(), memo);
    }

    /** The ledger's row of the payment once it lists it with the memo. */
    private static int listed(JTable table, long paymentId, String memo) throws Exception
    {
        int[] row = {-1};
        for (long until = System.currentTimeMillis() + 20000; row[0] < 0 && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                for (int i = 0; i < table.getRowCount(); i++)
                {
                    InsurerSalesHistoryTableModel model = (InsurerSalesHistoryTableModel) table.getModel();
                    int at = table.convertRowIndexToModel(i);
                    row[0] = Long.valueOf(paymentId).equals(model.getTransactionAt(at).getTransactionId())
                            && memo.equals(model.getValueAt(at, InsurerSalesHistoryTableModel.ITEMS_COLUMN)) ? i : row[0];
                }
            });
        }
        assertTrue("the ledger does not list the payment with memo " + memo, row[0] >= 0);
        return row[0];
    }

    /**
     * INV-1/ORD-5: a delivered aid sent for repair by its own Sent for repair, received back with its
     * bill and Delivered: its billing confirmation's Create Invoices gives it back to the client and
     * files the repair's delivery note, which the Tracking Documents search shows.
     */
    @Test
    public void anAidSentForRepairFromItsMenuIsDeliveredWithItsDeliveryNote() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Client client = AidJobsTest.fileClient(controller);
        String number = "IT" + System.nanoTime();
        AidJobsTest.repairedAndDelivered(controller, client, AidJobsTest.deliveredAid(controller, client).getId(), number);
        tracked(controller, "RP" + number, 104L);
    }

    /**
     * Item 15, the Italian screens: the Clients tab searches by the Italian health card; a client's
     * file, opened as the client list opens it and reloaded as a saved payment reloads it, is the
     * Italian file (no Insurance button) with the Italian insurer and documents panels; the order
     * screen of an Italian order selects its aids and allocates its costs on the Italian panels.
     */
    @Test
    public void anItalianClientsFileAndOrderScreenAreTheItalianOnes() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        assertTrue(!CompleteSaleJobTest.components(OMSClient.mainFrame, com.norvaza.oms.gui.it.browser.HealthCardSearchPanel_IT.class).isEmpty());
        Client file = AidJobsTest.fileClient(controller);
        ClientID id = new ClientID(file.getBranchId(), file.getId());
        String insurance = controller.labels.getString("CLIENT_NAVIGATOR_PANEL_TITLE_5");
        SwingUtilities.invokeAndWait(() -> controller.openClientFile(file.getSurname(), id, null));
        for (Runnable reload : List.<Runnable>of(() -> { }, () -> controller.omsClient.refreshClient(id, true)))
        {
            SwingUtilities.invokeAndWait(reload);
            List<Component> shown = List.of();
            for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until
                    && shown.stream().noneMatch(c -> c instanceof com.norvaza.oms.gui.documents.it.ClientDocumentsPanel_IT); Thread.sleep(200))
            {
                com.norvaza.oms.gui.client.ClientNavigatorPanel navigator = CompleteSaleJobTest.components(OMSClient.mainFrame, com.norvaza.oms.gui.client.ClientNavigatorPanel.class)
                        .stream().filter(n -> id.equals(n.getClientId())).findFirst().orElse(null);
                assertTrue("no Italian file", navigator instanceof com.norvaza.oms.gui.it.client.ClientNavigatorPanel_IT);
                shown = all(navigator);
            }
            assertTrue(shown.stream().anyMatch(c -> c instanceof com.norvaza.oms.gui.it.client.ClientInsurerDetailsPanel_IT));
            assertTrue("the Italian file offers Insurance", shown.stream().noneMatch(c -> c instanceof AbstractButton && insurance.equals(((AbstractButton) c).getText())));
        }
        ClientOrder order = (ClientOrder) ConstructorUtils.invokeConstructor(
                Class.forName(controller.labels.getString("CLIENT_ORDER_OBJECT_CLASS")), new Object[] {file});
        order.setTripId(file.getTripId());
        SwingUtilities.invokeAndWait(() -> controller.showClientOrderDialog(file, order, true, false, null, false, null, null));
        assertTrue(!CompleteSaleJobTest.components(OMSClient.mainFrame, com.norvaza.oms.gui.it.order.NewAidSelectionPanel_IT.class).isEmpty());
        assertTrue(!CompleteSaleJobTest.components(OMSClient.mainFrame, com.norvaza.oms.gui.it.order.OrderCostAllocationPanel_IT.class).isEmpty());
    }

    /**
     * ACC-3: a deposit on the account is taken on the Italian deposit dialog; the fee picked in its
     * Fees box is kept with the deposit, and so is another fee picked for a second deposit.
     */
    @Test
    public void aDepositKeepsTheFeePickedOnEachSave() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Client file = ClientAccountingJobsTest.newClient(controller);
        List<Long> picked = new ArrayList<Long>();
        for (String fee : List.of("Card fee", "Bank transfer fee"))
        {
            SwingUtilities.invokeLater(() -> controller.showCreditReceiver(file, null, null));
            AidJobsTest.onDialog(com.norvaza.oms.gui.it.order.ReceiveDepositDialog_IT.class, w ->
            {
                for (JComboBox box : CompleteSaleJobTest.components(w, JComboBox.class))
                {
                    for (int i = box.getItemCount() - 1; i > 0; i--)
                    {
                        if (box.getItemAt(i) instanceof PaymentMethod && i == 1 || fee.equals(String.valueOf(box.getItemAt(i))))
                        {
                            box.setSelectedIndex(i);
                        }
                    }
                    picked.add(box.getSelectedItem() instanceof com.norvaza.oms.common.it.accounting.PaymentFee
                            ? ((com.norvaza.oms.common.it.accounting.PaymentFee) box.getSelectedItem()).getItemId() : null);
                }
                try
                {
                    ((JTextField) org.apache.commons.lang3.reflect.FieldUtils.readField(w, "amountField", true)).setText("40.00");
                } catch (IllegalAccessException e)
                {
                    throw new IllegalStateException(e);
                }
                pressed(w, "SAVE_BUTTON");
            });
            picked.removeIf(java.util.Objects::isNull);
            for (long until = System.currentTimeMillis() + 20000; ClientAccountingJobsTest.listed(controller, file, com.norvaza.oms.common.accounting.ClientPayment.class).size() < picked.size()
                    && System.currentTimeMillis() < until; Thread.sleep(200))
            {
            }
        }
        List<Long> kept = new ArrayList<Long>();
        for (com.norvaza.oms.common.accounting.ClientPayment deposit : ClientAccountingJobsTest.listed(controller, file, com.norvaza.oms.common.accounting.ClientPayment.class))
        {
            kept.add(((com.norvaza.oms.common.it.accounting.ClientPayment_IT) deposit).getPaymentFeeId());
        }
        assertEquals(2, picked.size());
        assertTrue(picked + " kept as " + kept, kept.containsAll(picked) && kept.size() == 2);
    }

    /** The user presses the window's button of the label. */
    private static void pressed(Window window, String label)
    {
        CompleteSaleJobTest.components(window, AbstractButton.class).stream().filter(b -> OMSClient.loadLabels().getString(label).equals(b.getText())).findFirst().get().doClick();
    }

    /**
     * INV-10: in the inventory a stock aid moved to the other location, one sent for repair and one
     * returned to its manufacturer each leave their delivery note.
     */
    @Test
    public void stockMovedSentForRepairOrReturnedLeavesItsDeliveryNote() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        String serial = "IT" + System.nanoTime();
        controller.moveStockAids(Collections.singletonList(AidJobsTest.stocked(controller, 1L, serial + "M")), 4L, 1L, "to Oak", new ResultPanel());
        controller.processStockAids(Collections.singletonList(AidJobsTest.stocked(controller, 1L, serial + "R")), 2, "crackling", new ResultPanel());
        controller.notifyStockAidsChanged(Collections.singletonList(AidJobsTest.stocked(controller, 1L, serial + "V")), 6, null, new ResultPanel());
        tracked(controller, serial + "M", 102L);
        tracked(controller, serial + "R", 104L);
        tracked(controller, serial + "V", 105L);
    }

    /**
     * INV-10: an aid ordered, received and delivered through its billing confirmation (Create
     * Invoices) leaves the sale's delivery note; returned to its manufacturer from the sales
     * history (its credit memos shown), the return's note.
     */
    @Test
    public void anAidSoldThenReturnedLeavesItsDeliveryNotes() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Client saved = newClient(controller, "Sold" + System.nanoTime(), null);
        ClientSession.Result loaded = new ClientSession.Result();
        controller.loadClient(new ClientID(saved.getBranchId(), saved.getId()), loaded);
        Client file = (Client) loaded.await();
        ClientID clientId = new ClientID(file.getBranchId(), file.getId());
        String serial = "SOLD" + System.nanoTime();
        ClientOrder order = (ClientOrder) ConstructorUtils.invokeConstructor(
                Class.forName(controller.labels.getString("CLIENT_ORDER_OBJECT_CLASS")), new Object[] {file});
        order.setTripId(file.getTripId());
        order.setOrderDate(new Date());
        NewAidOrder aid = new NewAidOrder(null, clientId, AidJobsTest.model(), null, null, serial, new Date(), null, null, null, 0, 0, 1L, file.getTripId(), null);
        aid.setPrice(new BigDecimal("1000"));
        order.getAidOrders().add(aid);
        CompleteSaleJobTest.refer(order);
        controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false);
        controller.omsService.receiveClientAids(file, null, null, 0, 0, new ArrayList<>(AidJobsTest.aids(controller, clientId)), controller.getCurrentUser(), false);
        ClientAid received = AidJobsTest.aids(controller, clientId).iterator().next();
        List<BillingConfirmationPanel> before = CompleteSaleJobTest.components(OMSClient.mainFrame, BillingConfirmationPanel.class);
        SwingUtilities.invokeAndWait(() -> controller.showClientAidDetails(clientId, received, new AidStateTransition(2, 6, OMSClient.loadLabels()),
                "aid", true, null, false, List.of(received), new AidJobsTest.Panel()));
        ClientOrder sale = CompleteSaleJobTest.createInvoices(controller, file, before);
        tracked(controller, serial, 101L);
        ReturnJobsTest.save(ReturnJobsTest.openReturn(controller, file, sale, false));
        tracked(controller, serial, 105L);
    }

    /**
     * INV-10: an aid ordered with no serial number, received with its bill and the serial number typed
     * on the Receive Item tab, then delivered through its billing confirmation: the sale's delivery note
     * prints the serial number under the aid.
     */
    @Test
    public void aSoldAidsDeliveryNotePrintsTheSerialNumberItWasReceivedWith() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Client file = AidJobsTest.fileClient(controller);
        ClientID clientId = new ClientID(file.getBranchId(), file.getId());
        ClientOrder order = (ClientOrder) ConstructorUtils.invokeConstructor(
                Class.forName(controller.labels.getString("CLIENT_ORDER_OBJECT_CLASS")), new Object[] {file});
        order.setTripId(file.getTripId());
        order.setOrderDate(new Date());
        order.getAidOrders().add(new NewAidOrder(null, clientId, AidJobsTest.model(), null, null, null, new Date(), null, null, null, 0, 0, 1L, file.getTripId(), null));
        CompleteSaleJobTest.refer(order);
        controller.omsService.createOrUpdateOrder(order, controller.getCurrentUser().getUserId(), false, false);
        long aidId = AidJobsTest.aids(controller, clientId).iterator().next().getId();
        String number = "IT" + System.nanoTime();
        String note = printed("deliveryNote_IT", () -> {
            try
            {
                AidJobsTest.receivedAndGiven(controller, file, aidId, number, 0, ClientFileServices.DELIVERED);
            } catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(note, note.contains(controller.labels.getString("SERIAL_NO_LABEL") + ": RP" + number));
    }

    /**
     * The delivery note of the category made for the aid of the serial number, filed once shown
     * (the user presses OK on the messages); the Tracking Documents search by its number shows it again.
     */
    private static void tracked(GUIController controller, String serial, long category) throws Exception
    {
        DeliveryNote note = null;
        for (long until = System.currentTimeMillis() + 30000; note == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (Window w : Window.getWindows())
            {
                for (javax.swing.JOptionPane pane : w.isShowing() ? CompleteSaleJobTest.components(w, javax.swing.JOptionPane.class) : List.<javax.swing.JOptionPane>of())
                {
                    SwingUtilities.invokeLater(() -> pane.setValue(javax.swing.JOptionPane.OK_OPTION));
                }
            }
            for (Object found : ((OMSService_IT) controller.omsService).searchDeliveryNotes(serial, 2))
            {
                note = ((DeliveryNote) found).getCategoryId() == category && ((DeliveryNote) found).getRepositoryId() != null ? (DeliveryNote) found : note;
            }
        }
        assertTrue("no filed note of category " + category + " for " + serial, note != null);
        String number = String.valueOf(note.getDocumentId());
        SwingUtilities.invokeLater(() -> ((ItalyGUIService) controller).runTask(number, 1, null));
        assertTrue("note " + number + " is not shown", ReturnJobsTest.awaitTab(number) != null);
    }

    /** The text of the report the action opens in a new tab (a ReportDisplayPanel) from the named layout. */
    static String printed(String layout, Runnable action) throws Exception
    {
        List<ReportDisplayPanel> before = CompleteSaleJobTest.components(OMSClient.mainFrame, ReportDisplayPanel.class);
        action.run();
        Field template = ReportDisplayPanel.class.getDeclaredField("template");
        Field print = ReportDisplayPanel.class.getDeclaredField("jasperPrint");
        template.setAccessible(true);
        print.setAccessible(true);
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (ReportDisplayPanel panel : CompleteSaleJobTest.components(OMSClient.mainFrame, ReportDisplayPanel.class))
            {
                if (!before.contains(panel) && ((ReportTemplate) template.get(panel)).getFilename().contains(layout))
                {
                    StringBuilder text = new StringBuilder();
                    for (JRPrintPage page : ((JasperPrint) print.get(panel)).getPages())
                    {
                        texts(page.getElements(), text);
                    }
                    return text.toString();
                }
            }
        }
        throw new AssertionError("no " + layout + " report shown");
    }

    private static void texts(List<JRPrintElement> elements, StringBuilder text)
    {
        for (JRPrintElement element : elements)
        {
            if (element instanceof JRPrintText)
            {
                text.append(((JRPrintText) element).getFullText()).append('\n');
            } else if (element instanceof JRPrintFrame)
            {
                texts(((JRPrintFrame) element).getElements(), text);
            }
        }
    }

    /**
     * An order of one service at 95.00, as the order screen (CreateOrUpdateClientOrderPanel) makes
     * it, completed through confirmClientOrder; the user picks the immediate term, or the one in
     * installments (with the down payment, when given), in its payment plan dialog.
     */
    private static ClientOrderID confirmedOrder(GUIController controller, Client file, boolean immediate, String price, BigDecimal downPayment) throws Exception
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        ClientOrder order = (ClientOrder) ConstructorUtils.invokeConstructor(
                Class.forName(controller.labels.getString("CLIENT_ORDER_OBJECT_CLASS")), new Object[] {file});
        order.setTripId(file.getTripId());
        order.setOrderDate(new Date());
        order.setReferrerTypeId(settings.getReferrerTypes().get(0).getItemId());
        SaleableSale sale = new SaleableSale();
        Saleable service = (Saleable) settings.getServices().iterator().next();
        sale.setSaleable(service);
        sale.setPrice(new BigDecimal(price));
        sale.setQuantity(1);
        order.getOtherProductsServices().add(sale);

        Thread user = new Thread(() -> fillPaymentPlan(immediate, null, null, downPayment));
        user.start();
        ClientSession.Result saved = new ClientSession.Result();
        SwingUtilities.invokeLater(() -> controller.confirmClientOrder(order, file, panel(saved), null, false));
        ClientOrderID orderId = (ClientOrderID) saved.await();
        user.join();
        return orderId;
    }

    /** A screen (ResultPanel) answering to the result. */
    private static ResultPanel panel(ClientSession.Result result)
    {
        return new ResultPanel()
        {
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
        };
    }

    /** A client saved as the Create Client screen saves it, at the location (the user's own when null). */
    private static Client newClient(GUIController controller, String surname, Long tripId) throws Exception
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = new Client();
        client.setSurname(surname);
        client.setGivenName("Mario");
        client.setStatus(1);
        client.setTelephones(new ArrayList<TelephoneDetails>());
        client.setLanguage((int) settings.getDefaultLanguage().getItemId());
        client.setSalutation((int) ((Salutation) settings.getActiveClientSalutations().get(0)).getItemId());
        client.setTripId(tripId != null ? tripId : (long) settings.getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result created = new ClientSession.Result();
        controller.saveClient(client, created, true, false, true, null, false);
        return (Client) created.await();
    }

    /** The term and method the user picked in the payment plan dialog. */
    private static final Object[] chosen = new Object[3];

    /**
     * The user: waits for the payment plan dialog, picks the immediate term (or not), a method and
     * the ASL (when one is given), the ASL's share of the item and the down payment (when given), confirms.
     */
    private static void fillPaymentPlan(boolean immediate, Long asl, BigDecimal aslShare, BigDecimal downPayment)
    {
        chosen[0] = chosen[1] = null;
        long until = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < until)
        {
            for (Window w : Window.getWindows())
            {
                if (w instanceof PaymentPlanAndAslDialog && w.isShowing())
                {
                    try
                    {
                        SwingUtilities.invokeAndWait(() ->
                        {
                            for (Component c : all(w))
                            {
                                if (c instanceof JComboBox && c.isShowing())
                                {
                                    JComboBox box = (JComboBox) c;
                                    for (int i = 0; i < box.getItemCount(); i++)
                                    {
                                        Object item = box.getItemAt(i);
                                        if (item instanceof PaymentTerm && ((PaymentTerm) item).isPaymentTermImmediate() == immediate
                                                || item instanceof PaymentMethod && chosen[1] == null
                                                || item instanceof TargetedClientInformation && asl != null && ((TargetedClientInformation) item).getId() == asl)
                                        {
                                            box.setSelectedIndex(i);
                                            chosen[item instanceof PaymentTerm ? 0 : item instanceof PaymentMethod ? 1 : 2] = item;
                                        }
                                    }
                                }
                            }
                            for (JTable items : CompleteSaleJobTest.components(w, JTable.class))
                            {
                                if (aslShare != null && items.getModel() instanceof OrderItemsTableModel)
                                {
                                    items.getModel().setValueAt(aslShare, 0, OrderItemsTableModel.amountColumn);
                                }
                            }
                            for (PaymentPlanPanel plan : CompleteSaleJobTest.components(w, PaymentPlanPanel.class))
                            {
                                if (downPayment != null)
                                {
                                    plan.setDownPayment(downPayment);
                                }
                            }
                            ((PaymentPlanAndAslDialog) w).getRootPane().getDefaultButton().doClick();
                        });
                    } catch (Exception e)
                    {
                        throw new IllegalStateException(e);
                    }
                    return;
                }
            }
            try
            {
                Thread.sleep(100);
            } catch (InterruptedException e)
            {
                return;
            }
        }
    }

    private static List<Component> all(Container container)
    {
        List<Component> result = new ArrayList<Component>();
        for (Component c : container.getComponents())
        {
            result.add(c);
            if (c instanceof Container)
            {
                result.addAll(all((Container) c));
            }
        }
        return result;
    }
}
