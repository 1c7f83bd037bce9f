package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.address.Province;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.common.client.TelephoneDetails;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.accounting.ClientRefund_US;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.common.us.client.Trip_US;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.login.LoginDialog;
import com.norvaza.oms.gui.order.CreateOrUpdateClientOrderPanel;
import com.norvaza.oms.gui.us.GUIController_US;
import com.norvaza.oms.gui.us.client.ClientInsurancePanel_US;
import com.norvaza.stub.aws.AwsStandIn;
import com.norvaza.stub.aws.ClinicMessaging;

import hirondelle.date4j.DateTime;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A US clinic's start and INS-2: the client started with the US controller and Locale US against
 * a US server stand-in, logged in through the login dialog; in the client file's Insurance tab
 * (ClientInsurancePanel_US_Insurance) the user adds a coverage in InsuredInsuranceDialog, which
 * saves it through GUIController_US.saveClientInsurance, and the tab's refresh
 * (loadClientInsuranceInformation) lists it. The properties, the Locale and the label bundle are
 * restored afterwards, so the other tests run as the standard clinic.
 */
public class UsClinicJobTest
{
    private static final String[] PROPERTIES = {"oms.gui.controller", "user.country", "oms.clinic.region", "oms.sqs.port"};

    private static AwsStandIn aws;
    /** The US server stand-in the client runs against (its store holds what the client saved). */
    static OMSServerStandIn server;

    private final String[] saved = new String[PROPERTIES.length];
    private Locale locale;

    @Before
    public void startUsClinic() throws Exception
    {
        locale = Locale.getDefault();
        for (int i = 0; i < PROPERTIES.length; i++)
        {
            saved[i] = System.getProperty(PROPERTIES[i]);
        }
        assumeFalse(GraphicsEnvironment.isHeadless());
        System.setProperty("oms.gui.controller", GUIController_US.class.getName());
        System.setProperty("user.country", "US");
        System.setProperty("oms.clinic.region", "US");
        Locale.setDefault(Locale.US);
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
        server = new OMSServerStandIn(port);
        server.getStore().setMessaging(new ClinicMessaging(aws.getEndpoint(), "us-east-1"));
        Thread reportService = new Thread(server.getStore()::answerReportRequests, "us-report-requests");
        reportService.setDaemon(true);
        reportService.start();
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
            List<Component> fields = all(dialog);
            for (Component c : fields)
            {
                if (c instanceof JTextField)
                {
                    ((JTextField) c).setText("admin");
                }
            }
            for (Component c : fields)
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
        // The US server stays up: the US client's scheduling panel still follows the calendar
        // date all panels share, and would fail against a stopped server.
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
    public void aUsClinicAddsACoverageToAClientAndFindsItOnRefresh() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        assertTrue("not logged in: " + OMSClient.mainFrame.getTitle(), controller.isLoggedIn());
        assertTrue(controller.getClass().getName(), controller instanceof GUIController_US);
        assertEquals(ClientInsurancePanel_US.class.getName(), controller.labels.getString("CLIENT_INSURANCE_PANEL_COMPONENT_CLASS"));
        GUIController_US us = (GUIController_US) controller;
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client_US file = newClient(controller);

        Insurer insurer = null;
        for (Insurer i : settings.getPublicInsurers().values())
        {
            if (i.isActive() && (insurer == null || i.compareTo(insurer) < 0))
            {
                insurer = i;
            }
        }
        assertNotNull(insurer);
        Country country = settings.getDefaultCountry();
        Province state = settings.getProvince(country.getItemId(), country.getDefaultProvinceId());
        ClientInsuranceInformation coverage = new ClientInsuranceInformation();
        coverage.setInsuredRelationId(0);
        coverage.setInsuredInsurerId(insurer.getId());
        coverage.setInsuredIdNumber("ID" + System.nanoTime());
        coverage.setInsuredName("Ann " + file.getSurname());
        coverage.setInsuredDOB(new DateTime("1950-03-14"));
        coverage.setInsuredPolicyGroupNumber("POL-77");
        coverage.setInsuredCountryId((int) state.getCountryId());
        coverage.setInsuredStateId(state.getItemId());
        coverage.setInsuranceName(insurer.getName());
        coverage.setActive(true);
        ClientSession.Result inserted = new ClientSession.Result();
        us.saveClientInsurance(file, coverage, inserted);
        long entryId = ((ClientInsuranceInformation) inserted.await()).getEntryId();

        ClientSession.Result refreshed = new ClientSession.Result();
        us.loadClientInsuranceInformation(file.getId(), refreshed);
        List<?> coverages = (List<?>) refreshed.await();
        assertEquals(1, coverages.size());
        ClientInsuranceInformation listed = (ClientInsuranceInformation) coverages.get(0);
        assertEquals(entryId, listed.getEntryId());
        assertEquals(insurer.getId(), listed.getInsuredInsurerId());
        assertEquals(coverage.getInsuredIdNumber(), listed.getInsuredIdNumber());
        assertEquals(coverage.getInsuredName(), listed.getInsuredName());
        assertEquals(new DateTime("1950-03-14"), listed.getInsuredDOB());
        assertEquals("POL-77", listed.getInsuredPolicyGroupNumber());
        assertTrue(listed.isActive());

        // INS-2: opened again (InsuredInsuranceDialog loads it into InsuredCommonPanel) the coverage
        // shows the insured's date of birth, so it is saved again without retyping it
        final String[] shown = new String[1];
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            com.norvaza.oms.gui.us.client.InsuredCommonPanel insured = new com.norvaza.oms.gui.us.client.InsuredCommonPanel();
            insured.setBirthdate(listed.getInsuredDOB());
            for (java.awt.Component c : insured.getComponents())
            {
                if (c instanceof com.norvaza.oms.gui.common.MaskedTextField && ((com.norvaza.oms.gui.common.MaskedTextField) c).getText().contains("1950"))
                {
                    shown[0] = ((com.norvaza.oms.gui.common.MaskedTextField) c).getText();
                }
            }
        });
        assertEquals("03/14/1950", shown[0]);

        // INS-2: the edit dialog's Update names the coverage by the insurer it opened with; it saves
        listed.setInsuredPolicyGroupNumber("POL-78");
        ClientSession.Result updated = new ClientSession.Result();
        List<java.awt.Window> before = CareCreditJobTest.showing();
        us.saveClientInsurance(file, listed, listed.getInsuredInsurerId(), updated);
        CareCreditJobTest.answerMessage(before);
        updated.await();
        ClientSession.Result reloaded = new ClientSession.Result();
        us.loadClientInsuranceInformation(file.getId(), reloaded);
        assertEquals("POL-78", ((ClientInsuranceInformation) ((List<?>) reloaded.await()).get(0)).getInsuredPolicyGroupNumber());
    }

    /**
     * INS-2: in the client file's Insurance tab the user drags the second coverage onto the first:
     * the two are listed once each in their new order, which the tab's next load shows too.
     */
    @Test
    public void aUsClinicsCoveragesDraggedIntoANewOrderAreSavedAndShownOnce() throws Exception
    {
        GUIController_US us = (GUIController_US) OMSClient.getGuiController();
        Client_US file = newClient(us);
        long[] entries = new long[2];
        int n = 0;
        for (Insurer insurer : OMSClient.getGlobalSettings().getPublicInsurers().values())
        {
            if (insurer.isActive() && n < 2)
            {
                ClientInsuranceInformation coverage = new ClientInsuranceInformation();
                coverage.setInsuredInsurerId(insurer.getId());
                coverage.setInsuredIdNumber("ID" + n);
                coverage.setInsuranceName(insurer.getName());
                coverage.setActive(true);
                ClientSession.Result inserted = new ClientSession.Result();
                us.saveClientInsurance(file, coverage, inserted);
                entries[n++] = ((ClientInsuranceInformation) inserted.await()).getEntryId();
            }
        }
        String title = file.getSurname() + ", " + file.getGivenName();
        SwingUtilities.invokeAndWait(() -> us.openClientFile(title, new com.norvaza.oms.common.client.ClientID(file.getBranchId(), file.getId()), null));
        final javax.swing.JTable[] table = new javax.swing.JTable[1];
        for (long until = System.currentTimeMillis() + 20000; table[0] == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                for (Component c : all(OMSClient.mainFrame.findClientNavigatorPanel(title)))
                {
                    if (c instanceof com.norvaza.oms.gui.navigation.NavigationPanel bar && bar.isShowing())
                    {
                        // the bar's Insurance button
                        bar.buttons[5].dispatchEvent(new java.awt.event.MouseEvent(bar.buttons[5], java.awt.event.MouseEvent.MOUSE_PRESSED,
                                System.currentTimeMillis(), 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
                    }
                    if (c instanceof javax.swing.JTable t && t.isShowing() && t.getModel() instanceof com.norvaza.oms.gui.us.client.ClientInsuranceTableModel && t.getRowCount() == 3)
                    {
                        table[0] = t;
                    }
                }
            });
        }
        assertNotNull("the coverages are not listed", table[0]);
        java.awt.Rectangle second = table[0].getCellRect(1, 0, true), first = table[0].getCellRect(0, 0, true);
        ClientSession.drag(table[0], new java.awt.Point(second.x + 20, second.y + second.height / 2), table[0], new java.awt.Point(first.x + 20, first.y + 3));
        ClientSession.Result reloaded = new ClientSession.Result();
        for (long until = System.currentTimeMillis() + 10000; System.currentTimeMillis() < until; Thread.sleep(200))
        {
            reloaded = new ClientSession.Result();
            us.loadClientInsuranceInformation(file.getId(), reloaded);
            if (((ClientInsuranceInformation) ((List<?>) reloaded.await()).get(0)).getEntryId() == entries[1])
            {
                break;
            }
        }
        List<?> saved = (List<?>) reloaded.await();
        assertEquals(2, saved.size());
        assertEquals(entries[1], ((ClientInsuranceInformation) saved.get(0)).getEntryId());
        assertEquals(entries[0], ((ClientInsuranceInformation) saved.get(1)).getEntryId());
        assertEquals("coverages and the add row", 3, table[0].getRowCount());
    }

    /**
     * A US order's Order New Aid: the user picks the client's third-party administrator (its
     * setup's Third Party Administrator ticked) in the Insurer List, whose listener
     * (CreateOrUpdateClientOrderPanel_US) reads the list's insurers as US insurers; the items tab
     * lists the same insurers in the same places, and the models are priced at nothing under it.
     */
    @Test
    public void aUsOrdersInsurerListTakesTheClientsThirdPartyAdministrator() throws Exception
    {
        GUIController_US us = (GUIController_US) OMSClient.getGuiController();
        Client_US file = newClient(us);
        com.norvaza.oms.common.us.insurer.Insurer_US tpa = null;
        for (Insurer insurer : OMSClient.getGlobalSettings().getPublicInsurers().values())
        {
            tpa = insurer.isActive() ? (com.norvaza.oms.common.us.insurer.Insurer_US) insurer : tpa;
        }
        tpa.setThirdPartyAdministrator(true);
        ClientSession.Result saved = new ClientSession.Result();
        us.saveInsurer(tpa, saved, OMSClient.getGlobalSettings().getPublicInsurers().values());
        saved.await();
        ClientInsuranceInformation coverage = new ClientInsuranceInformation();
        coverage.setInsuredInsurerId(tpa.getId());
        coverage.setInsuredIdNumber("TPA" + System.nanoTime());
        coverage.setInsuranceName(tpa.getName());
        coverage.setActive(true);
        ClientSession.Result covered = new ClientSession.Result();
        us.saveClientInsurance(file, coverage, covered);
        covered.await();

        us.showClientOrderForInsurer(new com.norvaza.oms.common.client.ClientID(file.getBranchId(), file.getId()), null, true, false, null, true, null);
        javax.swing.JComboBox<?>[] lists = new javax.swing.JComboBox<?>[2];
        for (long until = System.currentTimeMillis() + 20000; lists[1] == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                Component newAid = CampaignMailingJobTest.find(OMSClient.mainFrame.getTabbedPane(), com.norvaza.oms.gui.order.NewAidOrderDetailsPanel.class, c -> true);
                Component items = CampaignMailingJobTest.find(OMSClient.mainFrame.getTabbedPane(), com.norvaza.oms.gui.order.OrderItemsPanel.class, c -> true);
                lists[0] = newAid == null ? null : ((com.norvaza.oms.gui.order.NewAidOrderDetailsPanel) newAid).getInsurerComboBox();
                lists[1] = items == null ? null : ((com.norvaza.oms.gui.order.OrderItemsPanel) items).getInsurerComboBox();
            });
        }
        assertNotNull("no order screen", lists[1]);
        long tpaId = tpa.getId();
        int[] at = new int[1];
        // the user picks it: the listener runs on the event thread, a failure there fails the test
        SwingUtilities.invokeAndWait(() ->
        {
            for (int i = 0; i < lists[0].getItemCount(); i++)
            {
                at[0] = ((Insurer) lists[0].getItemAt(i)).getId() == tpaId ? i : at[0];
            }
            lists[0].setSelectedIndex(at[0]);
        });
        assertEquals(tpaId, ((Insurer) lists[0].getSelectedItem()).getId());
        assertEquals(tpaId, ((Insurer) lists[1].getItemAt(at[0])).getId());
        // under the third-party administrator the models' prices (CoveragePriceModel) are nothing
        Component pricing = CampaignMailingJobTest.find(OMSClient.mainFrame.getTabbedPane(), javax.swing.JTable.class,
                c -> ((javax.swing.JTable) c).getModel() instanceof com.norvaza.oms.gui.order.HearingAidModelTableModel);
        assertEquals(Map.of(-1L, BigDecimal.ZERO), ((javax.swing.JTable) pricing).getModel().getValueAt(0, com.norvaza.oms.gui.order.HearingAidModelTableModel.PRICE_COLUMN));
        SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(OMSClient.mainFrame.getTabbedPane().getSelectedComponent()));
    }

    /** ADM-1 in a US clinic: Setup opens its tab in front. */
    @Test
    public void aUsClinicsSetupOpensInFront() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        javax.swing.JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        SwingUtilities.invokeAndWait(() -> controller.showSetup(0));
        assertEquals(controller.labels.getString("SETUP_PANEL_TITLE"), tabs.getTitleAt(tabs.getSelectedIndex()).trim());
    }

    /**
     * Claims Tracking, as the log-in opens it, with the clinic's location filter on: its pending
     * claims open on the location the user works at.
     */
    @Test
    public void aUsClaimsTrackingTabOpensOnTheUsersLocation() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Map<String, String> settings = (Map<String, String>) OMSClient.getBean("generalSettings");
        settings.put("LOCATION_FILTER_ENABLED", "true");
        try
        {
            com.norvaza.oms.gui.us.billing.ClaimsTrackingPanel[] tab = new com.norvaza.oms.gui.us.billing.ClaimsTrackingPanel[1];
            SwingUtilities.invokeAndWait(() -> tab[0] = new com.norvaza.oms.gui.us.billing.ClaimsTrackingPanel());
            javax.swing.JComboBox<?> location = (javax.swing.JComboBox<?>) CampaignMailingJobTest.find((Container) CampaignMailingJobTest.find(tab[0],
                    com.norvaza.oms.gui.us.billing.PendingClaimSubmissionPanel.class, c -> true), com.norvaza.oms.gui.common.TripComboBox.class, c -> true);
            assertEquals(controller.getCurrentLocation().getItemId(), ((Trip) location.getSelectedItem()).getItemId());
        }
        finally
        {
            settings.remove("LOCATION_FILTER_ENABLED");
        }
    }

    /**
     * ADM-18: the merchant number typed for a location in CareCreditSettingsDialog (onto its
     * Trip_US) is saved with the settings (saveCareCreditSettings) and shown by the CareCredit
     * setup panel's next load (requestSettings).
     */
    @Test
    public void aUsClinicsCareCreditMerchantNumberIsKeptPerLocation() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        ClientSession.Result loaded = new ClientSession.Result();
        controller.requestSettings(loaded);
        Map settings = (Map) loaded.await();
        Trip_US trip = (Trip_US) ((List<?>) settings.get(Trip.class)).get(0);
        trip.setMerchantNumber("5348120000000001");
        settings.put("enabled", "true");
        ClientSession.Result saved = new ClientSession.Result();
        controller.saveCareCreditSettings(settings, saved);
        saved.await();

        ClientSession.Result reloaded = new ClientSession.Result();
        controller.requestSettings(reloaded);
        for (Object o : (List<?>) ((Map) reloaded.await()).get(Trip.class))
        {
            if (((Trip) o).getItemId() == trip.getItemId())
            {
                assertEquals("5348120000000001", ((Trip) o).getMerchantNumber());
            }
        }
    }

    /**
     * A client's payment entered on ReceivePaymentDialog_US (submitPayment) and refunded on
     * IssueRefundDialog_US (saveRefund) are listed by the US sales history's next load
     * (loadClientTransactions) as US transactions with their ids and dates.
     */
    @Test
    public void aUsPaymentAndItsRefundAreListedWithTheirIdsAndDates() throws Exception
    {
        GUIController_US us = (GUIController_US) OMSClient.getGuiController();
        Client_US client = newClient(us);
        ClientPayment_US payment = new ClientPayment_US();
        payment.setPaymentTimestamp(new Timestamp(System.currentTimeMillis()));
        payment.setPaymentMethodId(1);
        payment.setTripId(client.getTripId());
        payment.setPaymentAmount(new BigDecimal("300"));
        ClientSession.Result received = new ClientSession.Result();
        us.submitPayment(client, null, payment, null, received);
        ClientPayment_US saved = (ClientPayment_US) received.await();

        ClientRefund_US refund = new ClientRefund_US();
        refund.setClientId(client.getId());
        refund.setBranchId(us.getCurrentUser().getBranchId());
        refund.setPaymentId(saved.getPaymentId());
        refund.setRefundTime(new Timestamp(System.currentTimeMillis()));
        refund.setRefundAmount(new BigDecimal("100"));
        refund.setPaymentMethodId(1);
        refund.setTripId(client.getTripId());
        ClientSession.Result refunded = new ClientSession.Result();
        us.saveRefund(client, refund, "Refund", saved, null, null, false, refunded);
        refunded.await();

        List<ClientPayment_US> payments = ClientAccountingJobsTest.listed(us, client, ClientPayment_US.class);
        assertEquals(1, payments.size());
        assertEquals(saved.getPaymentId(), payments.get(0).getTransactionId());
        assertNotNull(payments.get(0).getTransactionDate());
        List<ClientRefund_US> refunds = ClientAccountingJobsTest.listed(us, client, ClientRefund_US.class);
        assertEquals(1, refunds.size());
        assertNotNull(refunds.get(0).getTransactionId());
        assertEquals(refunds.get(0).getRefundId(), refunds.get(0).getTransactionId().longValue());
        assertNotNull(refunds.get(0).getTransactionDate());
    }

    /**
     * A US client's payment received from a public insurer and its refund, printed from the US
     * sales history (printPaymentReceipt, printRefundReceipt: GUIController_US's receipts), show the client, the
     * insurer and their amounts.
     */
    @Test
    public void aUsPaymentAndItsRefundPrintedShowTheClientTheInsurerAndTheirAmounts() throws Exception
    {
        GUIController_US us = (GUIController_US) OMSClient.getGuiController();
        Client_US client = newClient(us);
        Insurer insurer = OMSClient.getGlobalSettings().getPublicInsurers().values().iterator().next();
        ClientPayment_US payment = new ClientPayment_US();
        payment.setPaymentTimestamp(new Timestamp(System.currentTimeMillis()));
        payment.setPaymentMethodId(1);
        payment.setTripId(client.getTripId());
        payment.setPaymentAmount(new BigDecimal("300"));
        payment.setPublicInsurerId(insurer.getItemId());
        ClientSession.Result received = new ClientSession.Result();
        us.submitPayment(client, null, payment, null, received);
        ClientPayment_US saved = (ClientPayment_US) received.await();
        String clientLine = client.getDisplayName() + " (client no. " + client.getId() + ")";
        ClientPayment_US listed = ClientAccountingJobsTest.listed(us, client, ClientPayment_US.class).get(0);
        List<String> receipt = AccountingDocumentsJobTest.shown(() -> us.printPaymentReceipt(listed, client, null));
        assertTrue(receipt.toString(), receipt.containsAll(List.of("Payment Receipt", clientLine, "Insurer: " + insurer.getName(), "300.00")));

        ClientRefund_US refund = new ClientRefund_US();
        refund.setClientId(client.getId());
        refund.setBranchId(us.getCurrentUser().getBranchId());
        refund.setPaymentId(saved.getPaymentId());
        refund.setRefundTime(new Timestamp(System.currentTimeMillis()));
        refund.setRefundAmount(new BigDecimal("100"));
        refund.setPaymentMethodId(1);
        refund.setTripId(client.getTripId());
        refund.setPublicInsurerId(insurer.getItemId());
        ClientSession.Result refunded = new ClientSession.Result();
        us.saveRefund(client, refund, "Refund", saved, null, null, false, refunded);
        refunded.await();
        ClientRefund_US listedRefund = ClientAccountingJobsTest.listed(us, client, ClientRefund_US.class).get(0);
        List<String> printed = AccountingDocumentsJobTest.shown(() -> us.printRefundReceipt(listedRefund, client, null));
        assertTrue(printed.toString(), printed.containsAll(List.of("Client Refund", clientLine, "Insurer: " + insurer.getName(), "100.00")));
    }

    /**
     * INV-1/ORD-5: a delivered aid sent for repair by its own Sent for repair, received back with its
     * bill and Delivered: the US billing confirmation's Create Invoices gives it back to the client
     * and invoices its repair order.
     */
    @Test
    public void aUsAidSentForRepairFromItsMenuIsInvoicedOnceDelivered() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Client client = AidJobsTest.fileClient(controller);
        long aidId = AidJobsTest.deliveredAid(controller, client).getId();
        AidJobsTest.repairedAndDelivered(controller, client, aidId, "US" + System.nanoTime());
        ClientAid aid = AidJobsTest.aids(controller, new ClientID(client.getBranchId(), client.getId())).stream()
                .filter(a -> a.getId() == aidId).findFirst().get();
        assertEquals(ClientFileServices.DELIVERED, aid.getState());
        assertNotNull("the repair is not invoiced", controller.omsService.getClientOrder(new ClientOrderID(aid.getRepairOrderOrderId())).getInvoiceNumber());
    }

    /**
     * ORD-5: the US aids tab's Send Items For Repair opens the clinic's own order (ClientOrder_US, as the
     * CLIENT_ORDER_OBJECT_CLASS label names it) on its repair details tab.
     */
    @Test
    public void aUsClinicsSendItemsForRepairOpensAUsRepairOrder() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        Client client = AidJobsTest.fileClient(controller);
        AidJobsTest.deliveredAid(controller, client);
        CreateOrUpdateClientOrderPanel screen = AidJobsTest.sendItemsForRepair(controller, client,
                AidJobsTest.aids(controller, new ClientID(client.getBranchId(), client.getId())));
        java.lang.reflect.Field field = CreateOrUpdateClientOrderPanel.class.getDeclaredField("clientOrder");
        field.setAccessible(true);
        assertTrue(field.get(screen) instanceof com.norvaza.oms.common.us.order.ClientOrder_US);
        SwingUtilities.invokeAndWait(() -> controller.removeComponent(screen));
    }

    /**
     * The US client file's summary (ClientSummaryPanel_US with ClientSummaryAddressPanel_US and
     * ClientSummaryHeaderStatsPanel_US, as GUILabels_en_US picks them): the client's insurer is
     * named with its note, its card's photo shown once the pointer is on it, and the balance tells
     * the sales history's balance.
     */
    @Test
    public void aUsClientsSummaryNamesItsInsurerWithItsCardAndItsSalesHistoryBalance() throws Exception
    {
        GUIController_US us = (GUIController_US) OMSClient.getGuiController();
        Client_US file = newClient(us);
        Insurer insurer = OMSClient.getGlobalSettings().getPublicInsurers().values().iterator().next();
        long entryId = coverage(us, file, insurer, "Card on file");
        java.io.ByteArrayOutputStream photo = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 25, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        ClientSession.Result uploaded = new ClientSession.Result();
        us.uploadDocument(file.getId(), entryId, photo.toByteArray(), true, uploaded);
        uploaded.await();
        String title = file.getSurname() + ", " + file.getGivenName();
        SwingUtilities.invokeAndWait(() -> us.openClientFile(title, new ClientID(file.getBranchId(), file.getId()), null));
        String[] tip = new String[1];
        Component[] stats = new Component[1];
        for (long until = System.currentTimeMillis() + 20000; (tip[0] == null || !tip[0].contains("<img")) && System.currentTimeMillis() < until; Thread.sleep(300))
        {
            SwingUtilities.invokeAndWait(() ->
            {
                Container navigator = OMSClient.mainFrame.findClientNavigatorPanel(title);
                Component label = navigator == null ? null : CampaignMailingJobTest.find(navigator, com.norvaza.oms.gui.navigation.BorderedLabel.class,
                        c -> insurer.getName().equals(((com.norvaza.oms.gui.navigation.BorderedLabel) c).getText()));
                stats[0] = navigator == null ? null : CampaignMailingJobTest.find(navigator, com.norvaza.oms.gui.client.ClientSummaryHeaderStatsPanel.class, c -> true);
                if (label != null)
                {
                    tip[0] = ((javax.swing.JComponent) label).getToolTipText();
                    label.dispatchEvent(new java.awt.event.MouseEvent(label, java.awt.event.MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 3, 3, 0, false));
                }
            });
        }
        assertNotNull("the insurer is not named on the summary", tip[0]);
        assertTrue(tip[0], tip[0].contains("Card on file") && tip[0].contains("<img"));
        java.lang.reflect.Field balance = com.norvaza.oms.gui.client.ClientSummaryHeaderStatsPanel.class.getDeclaredField("balanceTooltip");
        balance.setAccessible(true);
        assertTrue(String.valueOf(balance.get(stats[0])).contains(us.labels.getString("SALES_HISTORY_BALANCE_LABEL")));
    }

    /**
     * The US aids tab (ClientAidsDetailsPanel_US): an aid the client already owns is linked to the
     * client's third-party administrator by the aid's Link Or Unlink Third Party Administrator.
     */
    @Test
    public void aUsClientsOwnedAidIsLinkedToItsThirdPartyAdministratorFromItsMenu() throws Exception
    {
        GUIController_US us = (GUIController_US) OMSClient.getGuiController();
        Insurer tpa = thirdPartyAdministrator(us);
        Client_US saved = newClient(us);
        coverage(us, saved, tpa, null);
        ClientID clientId = new ClientID(saved.getBranchId(), saved.getId());
        ClientAid owned = new ClientAid();
        owned.setModelID(new com.norvaza.oms.common.product.HearingAidModelID(AidJobsTest.model().getModelId()));
        owned.setState(12);
        AidJobsTest.Panel added = new AidJobsTest.Panel();
        us.addClientAid(clientId, owned, added);
        added.result.await();
        ClientSession.Result loaded = new ClientSession.Result();
        us.loadClient(clientId, loaded);
        Client client = (Client) loaded.await();
        javax.swing.JDialog file = new javax.swing.JDialog(OMSClient.mainFrame);
        SwingUtilities.invokeAndWait(() -> {
            file.add(new com.norvaza.oms.gui.client.ClientAidsPanel(us, client, new com.norvaza.oms.gui.client.ClientNavigatorPanel(us, clientId, null)));
            file.pack();
            file.setVisible(true);
        });
        try
        {
            com.norvaza.oms.gui.client.ClientAidsDetailsPanel tab = SetupJobsTest.find(file.getContentPane(), com.norvaza.oms.gui.client.ClientAidsDetailsPanel.class, null);
            javax.swing.JTable table = SetupJobsTest.find(tab, javax.swing.JTable.class, null);
            int row = AidJobsTest.rowOf(tab, table, AidJobsTest.aids(us, clientId).iterator().next().getId(), 12);
            SwingUtilities.invokeLater(AidJobsTest.popupItem(table, row, "LINK_OR_UNLINK_THIRD_PARTY_ADMINISTRATOR_MENU_ITEM")::doClick);
            AidJobsTest.onDialog(com.norvaza.oms.gui.us.order.InsurerSelectDialog_US.class, w -> {
                javax.swing.JComboBox<?> box = SetupJobsTest.find(w, javax.swing.JComboBox.class, null);
                for (int i = 0; i < box.getItemCount(); i++)
                {
                    if (box.getItemAt(i) instanceof Insurer listed && listed.getId() == tpa.getId())
                    {
                        box.setSelectedIndex(i);
                    }
                }
                SetupJobsTest.find(w, javax.swing.JButton.class, us.labels.getString("OK_BUTTON")).doClick();
            });
            Long linked = null;
            for (long until = System.currentTimeMillis() + 20000; linked == null && System.currentTimeMillis() < until; Thread.sleep(200))
            {
                linked = AidJobsTest.aids(us, clientId).iterator().next().getPublicInsurerId();
            }
            assertEquals(Long.valueOf(tpa.getId()), linked);
        } finally
        {
            SwingUtilities.invokeAndWait(file::dispose);
        }
    }

    /** Setup's Add Insurer Coverage of a battery (GenericInsurerCoveragePanel_US) offers the active insurers whose claims are not tracked. */
    @Test
    public void aUsBatterysNewCoverageOffersTheInsurersWhoseClaimsAreNotTracked() throws Exception
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        com.norvaza.oms.common.product.Saleable battery = (com.norvaza.oms.common.product.Saleable) settings.getBatteries().iterator().next();
        SwingUtilities.invokeLater(() -> new com.norvaza.oms.gui.admin.product.InsurerCoverageDialog(OMSClient.mainFrame, true, OMSClient.getGuiController(),
                new ClientSession.Result(), battery, null).setVisible(true));
        List<Long> offered = new ArrayList<>();
        AidJobsTest.onDialog(com.norvaza.oms.gui.admin.product.InsurerCoverageDialog.class, w -> {
            javax.swing.JComboBox<?> box = SetupJobsTest.find(w, javax.swing.JComboBox.class, null);
            for (int i = 0; i < box.getItemCount(); i++)
            {
                offered.add(((com.norvaza.oms.common.insurer.InsurerID) box.getItemAt(i)).getId());
            }
            w.dispose();
        });
        List<Long> untracked = new ArrayList<>();
        for (Insurer i : settings.getPublicInsurers().values())
        {
            if (i.isActive() && !((com.norvaza.oms.common.us.insurer.Insurer_US) i).isTrackClaims())
            {
                untracked.add(i.getId());
            }
        }
        assertTrue(untracked.size() < settings.getPublicInsurers().size());
        assertEquals(new java.util.HashSet<>(untracked), new java.util.HashSet<>(offered));
    }

    /**
     * ADM-10 then Add Insurer Coverage in a US clinic: the public insurer Setup's Insurers creates
     * (InsurerListPanel's Create New) takes a coverage at once, on two models in a row (the model
     * list's Click To Add, InsurerCoverageDialog), with the pricing category the list gave it.
     */
    @Test
    public void aUsNewInsurerTakesTwoModelsCoveragesAtOnce() throws Exception
    {
        GUIController controller = OMSClient.getGuiController();
        GlobalSettings settings = OMSClient.getGlobalSettings();
        String name = "HearWell TPA " + System.nanoTime();
        com.norvaza.oms.gui.admin.insurer.InsurerListPanel[] list = new com.norvaza.oms.gui.admin.insurer.InsurerListPanel[1];
        SwingUtilities.invokeAndWait(() -> list[0] = new com.norvaza.oms.gui.admin.insurer.InsurerListPanel(controller));
        SwingUtilities.invokeLater(SetupJobsTest.find(list[0], javax.swing.JButton.class, controller.labels.getString("CREATE_NEW_BUTTON"))::doClick);
        AidJobsTest.onDialog(com.norvaza.oms.gui.us.admin.insurer.CreateOrEditInsurerDialog_US.class, w -> {
            SetupJobsTest.find(w, com.norvaza.oms.gui.admin.common.GenericListItemNamePanel.class, null).nameField.setText(name);
            ((javax.swing.JComboBox<?>) SetupJobsTest.field(SetupJobsTest.find(w, com.norvaza.oms.gui.us.admin.insurer.InsurerTypePanel_US.class, null), "insurancePlanCombo")).setSelectedIndex(1);
            // the address typed into its address panel
            Insurer typed = new Insurer();
            typed.setStreet("Main Street");
            typed.setCity("Albany");
            typed.setPostalCode("12207");
            SetupJobsTest.find(w, com.norvaza.oms.gui.client.AddressPanel.class, null).loadAddress(typed);
            SetupJobsTest.find(w, javax.swing.JButton.class, controller.labels.getString("CREATE_BUTTON")).doClick();
        });
        Insurer created = null;
        for (long until = System.currentTimeMillis() + 20000; created == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            created = settings.getPublicInsurers().values().stream().filter(i -> name.equals(i.getName())).findFirst().orElse(null);
        }
        assertNotNull("the new insurer is not saved", created);
        // the insurer list hears the save on the same event
        SwingUtilities.invokeAndWait(() -> { });
        for (Object model : new ArrayList<>(settings.getHearingAidModels().subList(0, 2)))
        {
            ClientSession.Result added = new ClientSession.Result();
            SwingUtilities.invokeLater(() -> new com.norvaza.oms.gui.admin.product.InsurerCoverageDialog(OMSClient.mainFrame, true, controller, added,
                    (com.norvaza.oms.common.product.Saleable) model, null).setVisible(true));
            long insurerId = created.getId();
            boolean[] opened = new boolean[1];
            List<Window> before = List.of(Window.getWindows());
            AidJobsTest.onDialog(com.norvaza.oms.gui.admin.product.InsurerCoverageDialog.class, w -> {
                javax.swing.JComboBox<?> box = SetupJobsTest.find(w, javax.swing.JComboBox.class, null);
                for (int i = 0; i < box.getItemCount(); i++)
                {
                    if (((com.norvaza.oms.common.insurer.InsurerID) box.getItemAt(i)).getId() == insurerId)
                    {
                        box.setSelectedIndex(i);
                    }
                }
                // the cost, benefit code and price typed
                com.norvaza.oms.gui.admin.common.GenericInsurerCoveragePanel panel = SetupJobsTest.find(w, com.norvaza.oms.gui.admin.common.GenericInsurerCoveragePanel.class, null);
                panel.setCost(new BigDecimal("400"));
                panel.setCatalogNo("V5261");
                panel.setPrice(new BigDecimal("950"));
                SwingUtilities.invokeLater(SetupJobsTest.find(w, javax.swing.JButton.class, controller.labels.getString("ADD_BUTTON"))::doClick);
                opened[0] = true;
            });
            assertTrue("Click To Add opens nothing for the new insurer", opened[0]);
            // the price billed to the insurer changes: Yes
            CareCreditJobTest.answerMessage(before);
            com.norvaza.oms.common.product.HearingAidModel saved = (com.norvaza.oms.common.product.HearingAidModel) added.await();
            // the dialog closes after its callback
            SwingUtilities.invokeAndWait(() -> { });
            assertNotNull("the coverage is not added", saved.getInsurerCoverage(created, settings.getPricingCategoriesByInsurer(created).get(0).getItemId()));
        }
    }

    /**
     * A US sale's billing confirmation allocates its costs on the US coverage table
     * (InsurerCoverageTableModel_US), to the client's third-party administrator among them.
     */
    @Test
    public void aUsSalesBillingConfirmationAllocatesToTheClientsThirdPartyAdministrator() throws Exception
    {
        GUIController_US us = (GUIController_US) OMSClient.getGuiController();
        Insurer tpa = thirdPartyAdministrator(us);
        Insurer other = OMSClient.getGlobalSettings().getPublicInsurers().values().stream().filter(i -> i.getId() != tpa.getId()).findFirst().get();
        Client_US saved = newClient(us);
        coverage(us, saved, tpa, null);
        coverage(us, saved, other, null);
        ClientSession.Result loaded = new ClientSession.Result();
        us.loadClient(new ClientID(saved.getBranchId(), saved.getId()), loaded);
        Client client = (Client) loaded.await();
        com.norvaza.oms.common.order.ClientOrder sale = CompleteSaleJobTest.sale(client, "95");
        List<com.norvaza.oms.gui.order.BillingConfirmationPanel> before = CompleteSaleJobTest.components(OMSClient.mainFrame, com.norvaza.oms.gui.order.BillingConfirmationPanel.class);
        SwingUtilities.invokeAndWait(() -> us.showDeliveryReceipt(client, sale, null, null, null, null, true, false, us.getCurrentUser(), null, false, null));
        List<String> insurers = new ArrayList<>();
        for (long until = System.currentTimeMillis() + 20000; insurers.isEmpty() && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            List<com.norvaza.oms.gui.order.BillingConfirmationPanel> open = CompleteSaleJobTest.components(OMSClient.mainFrame, com.norvaza.oms.gui.order.BillingConfirmationPanel.class);
            open.removeAll(before);
            for (javax.swing.JTable t : open.isEmpty() ? List.<javax.swing.JTable>of() : CompleteSaleJobTest.components(open.get(0), javax.swing.JTable.class))
            {
                for (int row = 0; t.getModel() instanceof com.norvaza.oms.gui.us.order.InsurerCoverageTableModel_US && row < t.getRowCount(); row++)
                {
                    insurers.add(String.valueOf(t.getValueAt(row, 0)));
                }
            }
        }
        assertTrue(insurers.toString(), insurers.contains(tpa.getName()));
        assertTrue(insurers.toString(), insurers.contains(us.labels.getString("AMOUNT_DUE_LABEL")));
    }

    /**
     * The Main menu's Merge Clients in a US clinic (MergeClientsInsuranceWizard_US): its insurance
     * page lists both clients' coverages by insurer, and the merged client keeps the ticked ones.
     */
    @Test
    public void aUsMergeKeepsTheTickedCoveragesOfBothClients() throws Exception
    {
        GUIController_US us = (GUIController_US) OMSClient.getGuiController();
        List<Insurer> insurers = new ArrayList<>(OMSClient.getGlobalSettings().getPublicInsurers().values());
        Client_US kept = newClient(us), duplicate = newClient(us);
        long keptCoverage = coverage(us, kept, insurers.get(0), null);
        long duplicateCoverage = coverage(us, duplicate, insurers.get(1), null);
        coverage(us, duplicate, insurers.get(2), null);
        SwingUtilities.invokeAndWait(() -> us.setTargetedClient(kept));
        javax.swing.JMenuItem merge = null;
        for (Component c : all(OMSClient.mainFrame.getJMenuBar().getMenu(0).getPopupMenu()))
        {
            merge = c instanceof javax.swing.JMenuItem item && us.labels.getString("MERGE_CLIENTS_DIALOG_TITLE").equals(item.getText()) ? item : merge;
        }
        SwingUtilities.invokeLater(merge::doClick);
        ClientFileMoreJobsTest.press(null, us.labels.getString("SELECT_CLIENT_LABEL"));
        AidJobsTest.onDialog(com.norvaza.oms.gui.client.ClientMergeDialog.class, w -> {
            SetupJobsTest.find(w, com.norvaza.oms.gui.common.FilteredTextField.class, null).setText(String.valueOf(duplicate.getId()));
            SwingUtilities.invokeLater(SetupJobsTest.find(w, javax.swing.JButton.class, us.labels.getString("OK_BUTTON"))::doClick);
        });
        ClientFileMoreJobsTest.press(null, us.labels.getString("NEXT_BUTTON"));
        ClientFileMoreJobsTest.press(null, us.labels.getString("USE_CLIENT_1_LABEL"));
        ClientFileMoreJobsTest.press(null, us.labels.getString("NEXT_BUTTON"));
        Window wizard = null;
        for (long until = System.currentTimeMillis() + 20000; wizard == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            wizard = java.util.Arrays.stream(Window.getWindows()).filter(w -> w instanceof com.norvaza.oms.gui.us.client.MergeClientsInsuranceWizard_US && w.isShowing()).findFirst().orElse(null);
        }
        assertNotNull("Merge Clients opened no US wizard", wizard);
        javax.swing.JTable page = SetupJobsTest.find(wizard, com.norvaza.oms.gui.client.MergeClientsWizardInsurerDiscrepanciesPanel.class, null).getTable();
        List<String> listed = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (int row = 0; row < page.getRowCount(); row++)
            {
                listed.add(String.valueOf(page.getValueAt(row, com.norvaza.oms.gui.client.ClientInsuranceTableModel.COL_INSURER)));
            }
            // the user unticks the duplicate's second coverage and ticks the kept client's
            page.setValueAt(false, 1, com.norvaza.oms.gui.client.ClientInsuranceTableModel.COL_SELECT);
            page.setValueAt(true, 2, com.norvaza.oms.gui.client.ClientInsuranceTableModel.COL_SELECT);
        });
        assertEquals(List.of(insurers.get(1).getName(), insurers.get(2).getName(), insurers.get(0).getName()), listed);
        List<Window> before = CareCreditJobTest.showing();
        ClientFileMoreJobsTest.press(wizard, us.labels.getString("FINISH_BUTTON"));
        CareCreditJobTest.answerMessage(before);
        CareCreditJobTest.answerMessage(CareCreditJobTest.showing());
        ClientSession.Result reloaded = new ClientSession.Result();
        us.loadClientInsuranceInformation(kept.getId(), reloaded);
        assertEquals(java.util.Set.of(duplicateCoverage, keptCoverage), ((List<?>) reloaded.await()).stream()
                .map(c -> ((ClientInsuranceInformation) c).getEntryId()).collect(java.util.stream.Collectors.toSet()));
    }

    /** The client's active coverage by the insurer, with the note; its entry id. */
    private static long coverage(GUIController_US us, Client client, Insurer insurer, String note) throws Exception
    {
        ClientInsuranceInformation coverage = new ClientInsuranceInformation();
        coverage.setInsuredInsurerId(insurer.getId());
        coverage.setInsuredIdNumber("ID" + System.nanoTime());
        coverage.setInsuranceName(insurer.getName());
        coverage.setInsuredNotes(note);
        coverage.setActive(true);
        ClientSession.Result inserted = new ClientSession.Result();
        us.saveClientInsurance(client, coverage, inserted);
        return ((ClientInsuranceInformation) inserted.await()).getEntryId();
    }

    /** An active insurer made the clinic's third-party administrator on its setup. */
    private static Insurer thirdPartyAdministrator(GUIController_US us) throws Exception
    {
        com.norvaza.oms.common.us.insurer.Insurer_US tpa = null;
        for (Insurer insurer : OMSClient.getGlobalSettings().getPublicInsurers().values())
        {
            tpa = insurer.isActive() && !((com.norvaza.oms.common.us.insurer.Insurer_US) insurer).isTrackClaims() ? (com.norvaza.oms.common.us.insurer.Insurer_US) insurer : tpa;
        }
        tpa.setThirdPartyAdministrator(true);
        ClientSession.Result saved = new ClientSession.Result();
        us.saveInsurer(tpa, saved, OMSClient.getGlobalSettings().getPublicInsurers().values());
        saved.await();
        return tpa;
    }

    private static Client_US newClient(GUIController controller) throws Exception
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = new Client();
        client.setSurname("Us" + System.nanoTime());
        client.setGivenName("Ann");
        client.setStatus(1);
        client.setTelephones(new ArrayList<TelephoneDetails>());
        client.setLanguage((int) settings.getDefaultLanguage().getItemId());
        client.setSalutation((int) ((Salutation) settings.getActiveClientSalutations().get(0)).getItemId());
        client.setTripId((long) settings.getSchedulingLocation(
                controller.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        ClientSession.Result created = new ClientSession.Result();
        controller.saveClient(client, created, true, false, true, null, false);
        return (Client_US) created.await();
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
