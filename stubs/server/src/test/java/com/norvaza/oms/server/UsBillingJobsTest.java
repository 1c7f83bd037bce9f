package com.norvaza.oms.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClientARJournalEntry;
import com.norvaza.oms.common.client.ClientAid;
import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.us.billing.ClaimPreparationDialog;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.Salutation;
import com.norvaza.oms.common.client.TelephoneDetails;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.AidOrder;
import com.norvaza.oms.common.order.AidStateTransition;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.us.Clearinghouse;
import com.norvaza.oms.common.us.HCFAField;
import com.norvaza.oms.common.us.HCFAFieldOverride;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.HCPCSModifier;
import com.norvaza.oms.common.us.ICDCode;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.common.us.user.ProviderTrip;
import com.norvaza.oms.gui.GUIController;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.audiology.IcdCodeTableModel;
import com.norvaza.oms.gui.common.RemovableRowTable;
import com.norvaza.oms.gui.us.GUIController_US;

import com.norvaza.oms.common.address.Trip;
import hirondelle.date4j.DateTime;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Predicate;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * US billing in a US clinic's running client (started as UsClinicJobTest starts it), through the
 * GUIController_US calls the screens make, each checked by the screen's next load: ADM-42 (the
 * provider tax number dialog of UserListPanel_US: updateProviderTrips, loadProviderTrip), ADM-49
 * (HCFAFieldOverrideEditDialog and HCFAFieldOverridePanel: saveHcfaFieldOverride,
 * loadHcfaFieldOverrides, deleteHcfaFieldOverride) and USB-3 (PendingClaimSubmissionPanel: an
 * insurer-billed order's claim is pending, and "does not require submission",
 * clearPendingInsuranceClaim, takes it off the list); ORD-7 through the US billing confirmation
 * screens (BillingConfirmationPanel_US), as CompleteSaleJobTest does it; the US billing setup:
 * ADM-47 (clearinghouse), ADM-48 (claim statuses), ADM-50 (ICD codes, HCPCS modifiers).
 */
public class UsBillingJobsTest
{
    private final UsClinicJobTest clinic = new UsClinicJobTest();
    private GUIController_US us;

    @Before
    public void startUsClinic() throws Exception
    {
        clinic.startUsClinic();
        us = (GUIController_US) OMSClient.getGuiController();
        assertTrue("not logged in", us.isLoggedIn());
    }

    @After
    public void restoreStandardClinic() throws Exception
    {
        clinic.restoreStandardClinic();
    }

    @Test
    public void aProvidersFederalTaxNumberAtALocationIsFoundAgain() throws Exception
    {
        long tripId = SmsJobsTest.location(us).getItemId();
        ProviderTrip trip = new ProviderTrip(us.getCurrentUser().getUserId(), tripId, 0);
        trip.setFederalTaxId("12" + System.nanoTime() % 10000000);
        ClientSession.Result saved = new ClientSession.Result();
        us.updateProviderTrips(us.getCurrentUser(), new ArrayList<ProviderTrip>(Collections.singletonList(trip)), saved);
        saved.await();

        ClientSession.Result loaded = new ClientSession.Result();
        us.loadProviderTrip(us.getCurrentUser(), loaded);
        List<?> trips = (List<?>) loaded.await();
        assertEquals(1, trips.size());
        assertEquals(trip.getFederalTaxId(), ((ProviderTrip) trips.get(0)).getFederalTaxId());
        assertEquals(Long.valueOf(tripId), ((ProviderTrip) trips.get(0)).getTripId());
    }

    @Test
    public void anHcfaFieldOverrideIsListedUntilItIsDeleted() throws Exception
    {
        List<HCFAField> fields = ((GlobalSettings_US) OMSClient.getGlobalSettings()).getHCFAFields();
        assertFalse("no HCFA fields to override", fields.isEmpty());
        HCFAFieldOverride override = new HCFAFieldOverride();
        override.setHCFAFieldId(fields.get(0).getItemId());
        override.setBranchId(us.getCurrentUser().getBranchId());
        override.setFieldValue("Value " + System.nanoTime());
        // for one insurer and the provider, at every location (0)
        com.norvaza.oms.common.insurer.Insurer insurer = (com.norvaza.oms.common.insurer.Insurer) OMSClient.getGlobalSettings().getPublicInsurers().values().iterator().next();
        override.setPublicInsurerIds(new HashSet<Long>(Collections.singleton(insurer.getItemId())));
        override.setTripIds(new HashSet<Long>(Collections.singleton(0L)));
        override.setUserIds(new HashSet<Long>(Collections.singleton(us.getCurrentUser().getUserId())));
        ClientSession.Result saved = new ClientSession.Result();
        us.saveHcfaFieldOverride(override, saved);
        long entryId = ((HCFAFieldOverride) saved.await()).getEntryId();

        HCFAFieldOverride listed = listedOverride(entryId);
        assertNotNull("the override is not listed", listed);
        assertEquals(override.getFieldValue(), listed.getFieldValue());
        // ADM-49: the override list shows the insurer's, the locations' and the provider's names
        com.norvaza.oms.gui.admin.us.billing.HCFAFieldOverridePanel[] panel = new com.norvaza.oms.gui.admin.us.billing.HCFAFieldOverridePanel[1];
        javax.swing.SwingUtilities.invokeAndWait(() ->
        {
            panel[0] = new com.norvaza.oms.gui.admin.us.billing.HCFAFieldOverridePanel(us);
            SetupJobsTest.find(panel[0], javax.swing.JButton.class, us.labels.getString("REFRESH_BUTTON")).doClick();
        });
        List<Object> row = new ArrayList<>();
        long until = System.currentTimeMillis() + 20000;
        while (row.isEmpty() && System.currentTimeMillis() < until)
        {
            Thread.sleep(200);
            javax.swing.SwingUtilities.invokeAndWait(() ->
            {
                for (int r = 0; r < panel[0].table.getRowCount(); r++)
                {
                    if (override.getFieldValue().equals(panel[0].table.getValueAt(r, 4)))
                    {
                        for (int c = 1; c < 4; c++)
                        {
                            row.add(panel[0].table.getValueAt(r, c));
                        }
                    }
                }
            });
        }
        assertEquals(List.of(insurer.getName(), us.labels.getString("ALL_LABEL"), us.getCurrentUser().getDescription()), row);

        ClientSession.Result deleted = new ClientSession.Result();
        us.deleteHcfaFieldOverride(entryId, deleted);
        deleted.await();
        assertEquals(null, listedOverride(entryId));
    }

    @Test
    public void aUsSaleIsInvoicedThroughTheUsBillingConfirmation() throws Exception
    {
        CompleteSaleJobTest.completeSale(us, newClient());
    }

    /**
     * FIN-1 on the US order screen: the insurer of a coverage added on the client's US Insurance
     * tab (saveClientInsurance) is the insurer row of a new order's Allocate Costs, as the
     * toolbar's Order opens it, and the row takes the covered amount typed; the insurer's Track
     * Claims, saved after log-in, ticks To Be Submitted To Insurance, which once unticked is ticked
     * again after the insurer's amount is typed.
     */
    @Test
    public void aUsOrdersAllocateCostsListsTheInsurerOfTheClientsCoverage() throws Exception
    {
        Client client = newClient();
        Insurer insurer = OMSClient.getGlobalSettings().getPublicInsurers().values().iterator().next();
        ClientInsuranceInformation coverage = new ClientInsuranceInformation();
        coverage.setInsuredInsurerId(insurer.getId());
        coverage.setInsuredIdNumber("MBR-" + System.nanoTime());
        coverage.setActive(true);
        ClientSession.Result covered = new ClientSession.Result();
        us.saveClientInsurance(client, coverage, covered);
        covered.await();
        // its Track Claims ticked in its set-up reaches the order without a new log-in
        ((Insurer_US) insurer).setTrackClaims(true);
        ClientSession.Result tracked = new ClientSession.Result();
        us.saveInsurer((Insurer_US) insurer, tracked, OMSClient.getGlobalSettings().getPublicInsurers().values());
        tracked.await();

        us.showClientOrderForInsurer(new ClientID(client.getBranchId(), client.getId()), null, true, false, null, true, null);
        com.norvaza.oms.gui.common.TotalRowTable costs = null;
        for (long until = System.currentTimeMillis() + 20000; costs == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            Component found = find(OMSClient.mainFrame.getTabbedPane(), c -> c instanceof com.norvaza.oms.gui.common.TotalRowTable
                    && ((com.norvaza.oms.gui.common.TotalRowTable) c).getModel() instanceof com.norvaza.oms.gui.order.InsurerCoverageTableModel2);
            costs = (com.norvaza.oms.gui.common.TotalRowTable) found;
        }
        assertNotNull("no Allocate Costs tab", costs);
        com.norvaza.oms.gui.common.TotalRowTable table = costs;
        String submit = us.labels.getString("TO_BE_SUBMITTED_TO_INSURANCE_LABEL");
        Component box = find((Container) SwingUtilities.getAncestorOfClass(com.norvaza.oms.gui.order.OrderCostAllocationPanel.class, table),
                c -> c instanceof javax.swing.JCheckBox && submit.equals(((javax.swing.JCheckBox) c).getText()));
        assertTrue("To Be Submitted To Insurance is not ticked", box.isVisible() && ((javax.swing.JCheckBox) box).isSelected());
        // unticked while the insurer covers nothing, it is ticked again once the insurer covers an amount
        javax.swing.JTabbedPane steps = (javax.swing.JTabbedPane) SwingUtilities.getAncestorOfClass(javax.swing.JTabbedPane.class, box);
        java.awt.Rectangle step = steps.getBoundsAt(steps.indexOfTab(us.labels.getString("ALLOCATE_COSTS_PANEL_TITLE")));
        ClientSession.click(steps, new java.awt.Point((int) step.getCenterX(), (int) step.getCenterY()), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        ClientSession.click(box, new java.awt.Point(8, box.getHeight() / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        assertFalse("To Be Submitted To Insurance is still ticked", ((javax.swing.JCheckBox) box).isSelected());
        SwingUtilities.invokeAndWait(() ->
        {
            table.editCellAt(0, 2);
            ((javax.swing.text.JTextComponent) table.getEditorComponent()).setText("300");
            table.getCellEditor().stopCellEditing();
        });
        ClientSession.click(box, new java.awt.Point(8, box.getHeight() / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        assertTrue("To Be Submitted To Insurance is not ticked again", ((javax.swing.JCheckBox) box).isSelected());
        assertEquals(insurer.getName(), table.getModel().getValueAt(0, 0));
        ReturnJobsTest.assertAmount("300", (BigDecimal) table.getModel().getValueAt(0, 2));
        SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(OMSClient.mainFrame.getTabbedPane().getSelectedComponent()));
    }

    @Test
    public void anInsurerBilledOrdersPendingClaimLeavesTheListWhenItNeedsNoSubmission() throws Exception
    {
        ClientOrderID orderId = insurerBilledOrder(newClient());

        InsuranceClaim claim = pendingClaim(orderId);
        assertNotNull("the order's claim is not pending", claim);
        ReturnJobsTest.assertAmount("1200", claim.getSubmittedAmount());
        // the coverage's authorization number, for the Prepare Claim insurer row and the HCFA's box 23
        assertEquals("PA-2207", claim.getPrimaryInsurerAuthNumber());

        ClientSession.Result cleared = new ClientSession.Result();
        us.clearPendingInsuranceClaim(claim, cleared);
        cleared.await();
        assertEquals(null, pendingClaim(orderId));
        // the cleared claim is the client's, closed; its Claim History (SubmittedClaimHistoryDialog) shows it
        ClientSession.Result ofClient = new ClientSession.Result();
        us.loadSubmittedInsuranceClaims(claim.getClientOrder().getClientId().getId(), 0, OMSClient.getClaimsTrackingPagingLimit(), 0L, 0L, 0L, ofClient, false);
        List<?> claims = (List<?>) ofClient.await();
        assertEquals(1, claims.size());
        InsuranceClaim closed = (InsuranceClaim) claims.get(0);
        assertTrue(closed.isInsuranceClaimClosed());
        com.norvaza.oms.gui.us.billing.SubmittedClaimHistoryDialog[] history = new com.norvaza.oms.gui.us.billing.SubmittedClaimHistoryDialog[1];
        SwingUtilities.invokeAndWait(() -> history[0] = new com.norvaza.oms.gui.us.billing.SubmittedClaimHistoryDialog(OMSClient.mainFrame, true, closed.getClientOrder(), closed));
        assertEquals(closed.getClaimId(), history[0].getClaim().getClaimId());
        SwingUtilities.invokeAndWait(history[0]::dispose);
    }

    /**
     * USB-3 and USB-4: the pending claim marked as submitted in ClaimPreparationDialog leaves the
     * pending claims for the submitted ones, where the insurer's payment received for it in
     * InsuranceClaimBulkPaymentDialog shows as paid on the claim's invoice and on the insurer's part.
     */
    @Test
    public void aSubmittedClaimsBulkInsurerPaymentShowsAsPaid() throws Exception
    {
        Client client = newClient();
        ClientOrderID orderId = insurerBilledOrder(client);
        InsuranceClaim claim = paidClaim(client, orderId, "700");
        assertEquals(null, pendingClaim(orderId));
        ReturnJobsTest.assertAmount("700", claim.getClientOrder().calculateClientPayments());
        ReturnJobsTest.assertAmount("700", claim.getInsuranceClaimInsurerClaims().get(0).getPaymentAmount());
        // of the 2400, the insurer covers 1200 and paid 700 of it; the client still owes its 1200
        ClientOrder_US order = claim.getClientOrder();
        ReturnJobsTest.assertAmount("500", order.getOpenThirdPartyAmount(null));
        ReturnJobsTest.assertAmount("1200", order.getOpenClientAmount(OMSClient.getGlobalSettings()));
        // the claim's Receive Payment proposes the client's part to the client, the insurer's to the insurer
        ReturnJobsTest.assertAmount("1200", order.calculateAmountDue(OMSClient.getGlobalSettings(), null));
        ReturnJobsTest.assertAmount("500", order.calculateAmountDue(OMSClient.getGlobalSettings(), claim.getPrimaryInsurerId()));
        // the sales history's balance: the invoice's charge less the claim payment on the client's account
        ReturnJobsTest.assertAmount("1200", order.getClientAmount(OMSClient.getGlobalSettings())
                .subtract(order.getClientPayments().get(0).getClientAmount(OMSClient.getGlobalSettings())));
    }

    /**
     * USB-1: a sale of two battery packs saved with To Be Submitted To Insurance ticked, its claim
     * built from the order's lines as CreateOrUpdateClientOrderPanel_US.saveOrder builds it, goes
     * on to the order's pending claim, whose line bills both packs under the pack's catalog number.
     */
    @Test
    public void aSaleToBeSubmittedToInsuranceGoesOnToItsPendingClaim() throws Exception
    {
        Client client = newClient();
        ClientOrder_US order = new ClientOrder_US();
        order.setClientId(new ClientID(client.getBranchId(), client.getId()));
        order.setTripId(client.getTripId());
        order.setPractitionerId(us.getCurrentUser().getUserId());
        com.norvaza.oms.common.product.BatteryPack pack = OMSClient.getGlobalSettings().getBatteries().iterator().next();
        pack.setCatalogNo("V5266");
        com.norvaza.oms.common.order.SaleableSale batteries = new com.norvaza.oms.common.order.SaleableSale();
        batteries.setSaleable(pack);
        batteries.setPrice(new BigDecimal("8.00"));
        batteries.setQuantity(2);
        order.getOtherProductsServices().add(batteries);
        order.setToBeSubmittedToInsurance(true);
        order.setDeliveryDate(new java.util.Date());
        InsuranceClaim claim = new InsuranceClaim();
        claim.setStatusId(1L);
        claim.setInsuranceClaimItems(OMSUtil.createInsuranceClaimItemsForClientOrder(order));
        order.setInsuranceClaims(new ArrayList<InsuranceClaim>(Collections.singletonList(claim)));
        ClientOrderID orderId = ((GUIController) us).omsService.createOrUpdateOrder(order, us.getCurrentUser().getUserId(), false, false);

        InsuranceClaim pending = pendingClaim(orderId);
        assertNotNull("the sale has no pending claim", pending);
        assertEquals(1, pending.getInsuranceClaimItems().size());
        ReturnJobsTest.assertAmount("16.00", pending.getInsuranceClaimItems().get(0).getClientPrice());
        assertEquals("V5266", pending.getInsuranceClaimItems().get(0).getCptCode());
        // box 24G's units
        assertEquals(2, pending.getInsuranceClaimItems().get(0).getQuantity());

        // ACC-2: the sales history's next load answers the sale with its pending claim, which bills
        // no insurer yet, so SalesHistoryPanel_US builds the invoice's menu
        ClientSession.Result history = new ClientSession.Result();
        us.loadClientTransactions(client.getId(), 0, OMSClient.getArTransactionPagingLimit(), history);
        ClientOrder_US listed = null;
        for (Object o : (List<?>) history.await())
        {
            listed = o instanceof ClientOrder_US && ((ClientOrder_US) o).getOrderId() == orderId.getOrderId() ? (ClientOrder_US) o : listed;
        }
        assertEquals(pending.getClaimId(), listed.getInsuranceClaims().get(0).getClaimId());
        assertTrue(listed.getInsuranceClaims().get(0).getInsuranceClaimInsurerClaims().isEmpty());
        ReturnJobsTest.assertAmount("0", listed.getInsuranceClaims().get(0).getTotalPaymentAmount());
        assertEquals("the claim's history", 1, listed.getInsuranceClaims().get(0).getClaimHistory().size());
    }

    /**
     * ACC-2: the submitted claim's invoice, right-clicked in the client's sales history, opens its
     * menu; its insurer's claim item (Receive Apply Payment) proposes what the insurer still owes,
     * and the payment saved pays the claim: nothing is left open to the insurer.
     */
    @Test
    public void aSubmittedClaimsInvoiceMenuReceivesTheInsurersPayment() throws Exception
    {
        Client client = newClient();
        ClientOrderID orderId = insurerBilledOrder(client);
        InsuranceClaim claim = paidClaim(client, orderId, "700");
        // the client pays 1000 of its 1200, so it owes less than the insurer's 500
        ClientPayment_US cash = new ClientPayment_US();
        cash.setPaymentAmount(new BigDecimal("1000"));
        cash.setPaymentMethodId(OMSClient.getGlobalSettings().getPaymentMethods().get(0).getItemId());
        cash.setTripId(client.getTripId());
        ((GUIController) us).omsService.receiveClientPayment(client, ((GUIController) us).omsService.getClientOrder(orderId), cash, us.getCurrentUser().getUserId(), null);
        GUIController controller = OMSClient.getGuiController();
        SwingUtilities.invokeAndWait(() -> controller.showTargetedClient(client));
        com.norvaza.oms.gui.client.ClientNavigatorPanel file = null;
        for (long until = System.currentTimeMillis() + 20000; (file == null || CompleteSaleJobTest.components(file, com.norvaza.oms.gui.client.SalesHistoryPanel.class).isEmpty())
                && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (Component c : ClientSession.all(OMSClient.mainFrame.getTabbedPane()))
            {
                file = c instanceof com.norvaza.oms.gui.client.ClientNavigatorPanel && c.isShowing()
                        && ((com.norvaza.oms.gui.client.ClientNavigatorPanel) c).getClientId().getId() == client.getId() ? (com.norvaza.oms.gui.client.ClientNavigatorPanel) c : file;
            }
        }
        javax.swing.AbstractButton tab = null;
        for (Component c : ClientSession.all(file))
        {
            tab = c instanceof javax.swing.AbstractButton && c.isShowing()
                    && controller.labels.getString("CLIENT_NAVIGATOR_PANEL_TITLE_8").equals(((javax.swing.AbstractButton) c).getText()) ? (javax.swing.AbstractButton) c : tab;
        }
        ClientSession.click(tab, new java.awt.Point(tab.getWidth() / 2, tab.getHeight() / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        javax.swing.JTable rows = CompleteSaleJobTest.components(file, com.norvaza.oms.gui.client.SalesHistoryPanel.class).get(0).transactionTable;
        int row = -1;
        for (long until = System.currentTimeMillis() + 20000; row < 0 && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (int r = 0; r < rows.getRowCount(); r++)
            {
                row = rows.getValueAt(r, 0) instanceof ClientOrder_US ? r : row;
            }
        }
        java.awt.Rectangle cell = rows.getCellRect(row, 2, true);
        ClientSession.click(rows, new java.awt.Point(cell.x + cell.width / 2, cell.y + cell.height / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK,
                java.awt.event.InputEvent.BUTTON3_DOWN_MASK);
        String item = OMSClient.loadLabels().getString("CLAIM_NUMBER_LABEL") + " " + claim.getClaimId();
        // the item in the insurer's submenu of Receive Apply Payment
        String receiveMenu = OMSClient.loadLabels().getString("RECEIVE_APPLY_PAYMENT_MENU_ITEM");
        List<Component> menus = new ArrayList<>();
        for (Window w : Window.getWindows())
        {
            for (Component c : w.isShowing() ? ClientSession.all(w) : new ArrayList<Component>())
            {
                menus.addAll(c instanceof javax.swing.JMenu && receiveMenu.equals(((javax.swing.JMenu) c).getText()) ? List.of(c) : List.of());
            }
        }
        javax.swing.JMenuItem receive = null;
        for (int i = 0; i < menus.size(); i++)
        {
            Component c = menus.get(i);
            menus.addAll(c instanceof javax.swing.JMenu ? List.of(((javax.swing.JMenu) c).getMenuComponents()) : List.of());
            receive = c instanceof javax.swing.JMenuItem && item.equals(((javax.swing.JMenuItem) c).getText()) ? (javax.swing.JMenuItem) c : receive;
        }
        assertNotNull("no insurer claim item in the invoice's menu", receive);
        SwingUtilities.invokeLater(receive::doClick);
        com.norvaza.oms.gui.us.order.InsurerPaymentDialog payment = null;
        for (long until = System.currentTimeMillis() + 20000; payment == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (Window w : Window.getWindows())
            {
                payment = w instanceof com.norvaza.oms.gui.us.order.InsurerPaymentDialog && w.isShowing() ? (com.norvaza.oms.gui.us.order.InsurerPaymentDialog) w : payment;
            }
        }
        assertNotNull("no payment dialog from the invoice's menu", payment);
        com.norvaza.oms.gui.us.order.InsurerPaymentDialog shown = payment;
        List<String> texts = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> CompleteSaleJobTest.components(shown, JTextField.class).forEach(f -> texts.add(f.getText())));
        // of the 1200 the insurer covers, it paid 700
        assertTrue(texts.toString(), texts.contains("500.00"));
        // the user picks the first payment method
        SwingUtilities.invokeAndWait(() -> CompleteSaleJobTest.components(shown, javax.swing.JComboBox.class).forEach(b ->
        {
            for (int i = b.getItemCount() - 1; i >= 0; i--)
            {
                b.setSelectedIndex(b.getItemAt(i) instanceof PaymentMethod ? i : b.getSelectedIndex());
            }
        }));
        String save = OMSClient.loadLabels().getString("SAVE_BUTTON");
        JButton[] saved = new JButton[1];
        SwingUtilities.invokeAndWait(() -> saved[0] = (JButton) find(shown, c -> c instanceof JButton && save.equals(((JButton) c).getText())));
        SwingUtilities.invokeAndWait(saved[0]::doClick);
        ClientOrder_US paid = null;
        for (long until = System.currentTimeMillis() + 20000; (paid == null || paid.getOpenThirdPartyAmount(null).signum() != 0) && System.currentTimeMillis() < until; Thread.sleep(500))
        {
            ClientSession.Result history = new ClientSession.Result();
            us.loadClientTransactions(client.getId(), 0, OMSClient.getArTransactionPagingLimit(), history);
            for (Object o : (List<?>) history.await())
            {
                paid = o instanceof ClientOrder_US && ((ClientOrder_US) o).getOrderId() == orderId.getOrderId() ? (ClientOrder_US) o : paid;
            }
        }
        ReturnJobsTest.assertAmount("0", paid.getOpenThirdPartyAmount(null));
        SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(OMSClient.mainFrame.getTabbedPane().getSelectedComponent()));
    }

    /**
     * USB-1: the Prepare Claim line items (ClaimItemTable over ClaimItemTableModel) show a typed
     * diagnosis pointer as its letter.
     */
    @Test
    public void aClaimLineShowsItsDiagnosisPointer() throws Exception
    {
        com.norvaza.oms.common.us.claim.InsuranceClaimItem item = new com.norvaza.oms.common.us.claim.InsuranceClaimItem();
        item.setIncludeOnClaim(true);
        String[] shown = new String[1];
        SwingUtilities.invokeAndWait(() ->
        {
            com.norvaza.oms.gui.us.billing.ClaimItemTableModel model = new com.norvaza.oms.gui.us.billing.ClaimItemTableModel(
                    OMSClient.loadLabels(), new ArrayList<>(List.of(item)), false, true, 1L);
            model.setDiagnosisPointers(new ArrayList<>(List.of(new com.norvaza.oms.common.us.claim.InsuranceClaimItemICDCode(1L, 7, 0, "A"))));
            com.norvaza.oms.gui.us.billing.ClaimItemTable table = new com.norvaza.oms.gui.us.billing.ClaimItemTable();
            table.setModel(model);
            model.setValueAt("A", 0, com.norvaza.oms.gui.us.billing.ClaimItemTableModel.COLUMN_DIAGNOSIS_POINTER);
            int column = com.norvaza.oms.gui.us.billing.ClaimItemTableModel.COLUMN_DIAGNOSIS_POINTER;
            shown[0] = ((javax.swing.JLabel) table.prepareRenderer(table.getCellRenderer(0, column), 0, column)).getText();
        });
        assertEquals("A", shown[0]);
    }

    /**
     * USB-3: a submitted claim's history holds its change from pending to submitted
     * (SubmittedClaimHistoryDialog); its insurer's status changed in the claim's insurer dialog
     * (updateInsurerClaimDetails) shows on the next load and in its third-party history; Edit
     * Invoice finds the claim's client (loadClientOpenInvoices); Close Claim (status 8) takes it
     * off the submitted claims.
     */
    @Test
    public void aSubmittedClaimsHistoryInsurerStatusAndCloseShowOnTheNextLoad() throws Exception
    {
        Client client = newClient();
        ClientOrderID orderId = insurerBilledOrder(client, "1200");
        InsuranceClaim claim = paidClaim(client, orderId, "100");
        assertEquals("the claim's history", "[1, 2]", claim.getClaimHistory().stream()
                .map(c -> ((com.norvaza.oms.common.us.claim.InsuranceClaimStateChange) c).getStatusId()).toList().toString());
        // SubmittedClaimHistoryDialog's table lists the changes newest first
        com.norvaza.oms.gui.us.billing.ClaimStateChangeTableModel changes = new com.norvaza.oms.gui.us.billing.ClaimStateChangeTableModel(OMSClient.loadLabels());
        changes.setStateChanges(claim.getClaimHistory());
        assertEquals(2L, ((com.norvaza.oms.common.us.claim.InsuranceClaimStateChange) changes.getValueAt(0, com.norvaza.oms.gui.us.billing.ClaimStateChangeTableModel.DATE_COLUMN)).getStatusId());
        // the client file's Insurance tab lists the claim with its invoice amount
        ClientSession.Result ofClient = new ClientSession.Result();
        us.loadSubmittedInsuranceClaims(client.getId(), 0, OMSClient.getClaimsTrackingPagingLimit(), 0L, 0L, 0L, ofClient, false);
        ReturnJobsTest.assertAmount("2400", ((InsuranceClaim) ((List<?>) ofClient.await()).get(0)).getClientOrder().getOrderTotal());

        InsuranceClaimInsurerClaim insurerClaim = claim.getInsuranceClaimInsurerClaims().get(0);
        insurerClaim.setStatusId(8L);
        ClientSession.Result changed = new ClientSession.Result();
        us.updateInsurerClaimDetails(insurerClaim, true, changed);
        changed.await();
        InsuranceClaim reloaded = submittedClaim(orderId);
        assertEquals(8L, reloaded.getInsuranceClaimInsurerClaims().get(0).getStatusId());
        assertEquals(1, reloaded.getThirdPartyClaimHistory().size());

        ClientSession.Result invoices = new ClientSession.Result();
        us.loadClientOpenInvoices(client.getId(), invoices);
        assertEquals(client.getId(), ((Client) invoices.await()).getId());

        reloaded.setStatusId(8L);
        ClientSession.Result closed = new ClientSession.Result();
        us.updateClaimDetails(reloaded, true, closed);
        closed.await();
        assertEquals(null, submittedClaim(orderId));
    }

    /**
     * USB-4: on a claim whose insurer covers more than the client's part, the bulk payment's claim
     * row (ClaimPaymentTableModel) applies what the insurer still owes, and the insurer's payment
     * is applied in full.
     */
    @Test
    public void aBulkClaimPaymentAppliesWhatTheInsurerStillOwes() throws Exception
    {
        Client client = newClient();
        ClientOrderID orderId = insurerBilledOrder(client, "2000");
        InsuranceClaim claim = paidClaim(client, orderId, "1500");
        ReturnJobsTest.assertAmount("1500", claim.getInsuranceClaimInsurerClaims().get(0).getPaymentAmount());

        InsuranceClaimInsurerClaim insurerClaim = claim.getInsuranceClaimInsurerClaims().get(0);
        insurerClaim.setInsuranceClaim(claim);
        com.norvaza.oms.gui.us.order.ClaimPaymentTableModel rows = new com.norvaza.oms.gui.us.order.ClaimPaymentTableModel(OMSClient.loadLabels(), null);
        rows.setClaims(new ArrayList<InsuranceClaimInsurerClaim>(Collections.singletonList(insurerClaim)));
        rows.setInsurerId(insurerClaim.getInsurerId());
        rows.setValueAt(Boolean.TRUE, 0, com.norvaza.oms.gui.us.order.ClaimPaymentTableModel.COLUMN_APPLIED);
        ReturnJobsTest.assertAmount("500", rows.getApplications().get(insurerClaim).getAppliedAmount());
    }

    /**
     * USB-4: a claim ticked and unticked again in the bulk payment of the insurer's 500 gives its
     * amount back to the payment, so ticked once more it takes what the insurer still owes.
     */
    @Test
    public void aClaimUntickedInABulkPaymentGivesItsAmountBack() throws Exception
    {
        Client client = newClient();
        InsuranceClaim claim = paidClaim(client, insurerBilledOrder(client, "2000"), "1500");
        InsuranceClaimInsurerClaim insurerClaim = claim.getInsuranceClaimInsurerClaims().get(0);
        insurerClaim.setInsuranceClaim(claim);
        com.norvaza.oms.common.accounting.InsurerPayment payment = new com.norvaza.oms.common.accounting.InsurerPayment();
        payment.setPaymentAmount(new BigDecimal("500"));
        com.norvaza.oms.gui.us.order.ClaimPaymentTableModel rows = new com.norvaza.oms.gui.us.order.ClaimPaymentTableModel(OMSClient.loadLabels(), payment);
        rows.setClaims(new ArrayList<InsuranceClaimInsurerClaim>(Collections.singletonList(insurerClaim)));
        rows.setInsurerId(insurerClaim.getInsurerId());
        for (int i = 0; i < 3; i++)
        {
            rows.setValueAt(Boolean.TRUE, 0, com.norvaza.oms.gui.us.order.ClaimPaymentTableModel.COLUMN_APPLIED);
        }
        ReturnJobsTest.assertAmount("500", rows.getApplications().get(insurerClaim).getAppliedAmount());
    }

    /**
     * USB-4: a bulk claim payment is its insurer's claim payment in the insurer's ledger and its
     * payment in the deposit's undeposited payments (EnterBankDepositPanel's table, under the
     * insurer's name), deposited from there; a
     * third-party payment of the claim's insurer on its invoice counts in the Submitted Claims'
     * Amount Paid (ClientPaymentsRenderer).
     */
    @Test
    public void aBulkClaimPaymentIsTheInsurersAndAThirdPartyPaymentPaysTheClaim() throws Exception
    {
        Client client = newClient();
        ClientOrderID orderId = insurerBilledOrder(client);
        InsuranceClaim claim = paidClaim(client, orderId, "700");
        Long paymentId = claim.getClientOrder().getClientPayments().get(0).getPaymentId();
        Insurer insurer = OMSClient.getGlobalSettings().getInsurer(new InsurerID(claim.getPrimaryInsurerId(), 1));
        ClientSession.Result ledger = new ClientSession.Result();
        us.showInsurerTransactions(insurer, 0L, OMSConstants.AR_TRANSACTION_TYPES[2], null, true, OMSClient.getSalesHistoryMaxResults(), ledger);
        // listed as a claim payment (13), whose menu opens its history, print and clawback
        com.norvaza.oms.gui.accounting.InsurerSalesHistoryTableModel rows = new com.norvaza.oms.gui.accounting.InsurerSalesHistoryTableModel(OMSClient.loadLabels());
        rows.setInsurerID(insurer);
        rows.setTransactions(((List<?>) ledger.await()).stream().filter(r -> paymentId.equals(((com.norvaza.oms.common.accounting.InsurerDisplayableARTransaction) r).getTransactionId())).toList());
        assertEquals("Claim Payment", rows.getValueAt(0, com.norvaza.oms.gui.accounting.InsurerSalesHistoryTableModel.ORDER_TYPE_COLUMN));
        // its invoice under its client's name in the ledger and in the claim payment's Transaction History
        assertTrue("no client", ((List<?>) ((GUIController) us).omsService.getInsurerTransactionHistory(insurer, 0, 1, null, true, 0)).stream().anyMatch(r -> Long.valueOf(orderId.getOrderId()).equals(((com.norvaza.oms.common.accounting.ARTransaction) r).getTransactionId()) && client.getDisplayName().equals(((com.norvaza.oms.common.accounting.InsurerDisplayableARTransaction) r).getClientName())));
        assertEquals(client.getDisplayName(), ((ClientOrder_US) ((List<?>) ((GUIController) us).omsService.retrieveARTransactionAndHistory(3, paymentId, null, null).get("History")).get(0)).getClientName());
        com.norvaza.oms.gui.accounting.ARTransactionTableModel deposits = new com.norvaza.oms.gui.accounting.ARTransactionTableModel(OMSClient.loadLabels());
        deposits.setTransactions(undeposited(paymentId));
        assertEquals(insurer.getName(), deposits.getValueAt(0, com.norvaza.oms.gui.accounting.ARTransactionTableModel.CLIENT_COLUMN));
        // deposited as EnterBankDepositPanel's Save Deposit sorts it: among the insurer payments
        com.norvaza.oms.common.accounting.BankDeposit deposit = new com.norvaza.oms.common.accounting.BankDeposit();
        deposit.setClientPayments(new ArrayList());
        deposit.setInsurerPayments(new ArrayList(undeposited(paymentId)));
        deposit.setClientRefunds(new ArrayList());
        deposit.setInsurerRefunds(new ArrayList());
        deposit.setBranchId(us.getCurrentUser().getBranchId());
        deposit.setUserId(us.getCurrentUser().getUserId());
        deposit.setTripId(client.getTripId());
        deposit.setDepositAccountId(OMSClient.getGlobalSettings().getTrip(client.getTripId()).getDefaultBankAccountId());
        deposit.setDepositDate(DateTime.now(TimeZone.getDefault()));
        ClientSession.Result deposited = new ClientSession.Result();
        us.saveBankDeposit(deposit, deposited);
        deposited.await();
        assertTrue("still to deposit", undeposited(paymentId).isEmpty());

        // the insurer pays the rest of its part on the invoice (its payment's coverage dialog)
        com.norvaza.oms.common.order.ClientOrder order = ((GUIController) us).omsService.getClientOrder(orderId);
        PaymentMethod method = OMSClient.getGlobalSettings().getPaymentMethods().get(0);
        com.norvaza.oms.common.accounting.InsurerPayment thirdParty = new com.norvaza.oms.common.accounting.InsurerPayment(insurer, "EFT", new java.util.Date(), new BigDecimal("500"),
                method.getItemId(), Long.valueOf(client.getTripId()), new ArrayList<>(List.of(new com.norvaza.oms.common.accounting.InsurerPaymentApplication(
                        order.getOrderId(), order.getInvoiceNumber(), String.valueOf(order.getOrderId()), new BigDecimal("500")))));
        thirdParty.setPaymentId(null);
        ClientSession.Result paid = new ClientSession.Result();
        us.showInsurerPaymentCoverages(client.getTripId(), thirdParty, new ArrayList<InsurerOrderCoverage>(), paid);
        paid.await();
        // paid in full, the claim leaves the claims tracked (nothing pending there) and so the next bulk payment
        assertEquals(null, submittedClaim(orderId));
        ClientSession.Result ofClient = new ClientSession.Result();
        us.loadSubmittedInsuranceClaims(client.getId(), 0, OMSClient.getClaimsTrackingPagingLimit(), 0L, 0L, 0L, ofClient, false);
        ClientOrder_US listed = ((InsuranceClaim) ((List<?>) ofClient.await()).get(0)).getClientOrder();
        String[] amountPaid = new String[1];
        SwingUtilities.invokeAndWait(() -> amountPaid[0] = ((javax.swing.JLabel) new com.norvaza.oms.gui.us.claims.ClientPaymentsRenderer()
                .getTableCellRendererComponent(new javax.swing.JTable(), listed, false, false, 0, 0)).getText());
        assertEquals(java.text.NumberFormat.getCurrencyInstance().format(1200), amountPaid[0]);
    }

    /**
     * USB-4: the rest of the claim received from its insurer's Receive Payment on the claims list
     * (InsurerPaymentDialog, a client payment of the insurer for the claim) pays the claim in full:
     * it leaves the claims tracked, and the client's claim list counts it in Amount Paid.
     */
    @Test
    public void theClaimsInsurerReceivePaymentPaysTheClaimInFull() throws Exception
    {
        Client client = newClient();
        ClientOrderID orderId = insurerBilledOrder(client);
        InsuranceClaim claim = paidClaim(client, orderId, "700");
        ClientPayment_US payment = new ClientPayment_US();
        payment.setPublicInsurerId(claim.getPrimaryInsurerId());
        payment.setClaimId(claim.getClaimId());
        payment.setPaymentAmount(claim.getClientOrder().calculateAmountDue(OMSClient.getGlobalSettings(), claim.getPrimaryInsurerId()));
        payment.setPaymentMethodId(OMSClient.getGlobalSettings().getPaymentMethods().get(0).getItemId());
        payment.setTripId(client.getTripId());
        ClientSession.Result received = new ClientSession.Result();
        us.showFinancingPayment(client, claim.getClientOrder(), payment, null, received);
        received.await();
        assertEquals(null, submittedClaim(orderId));
        ClientSession.Result ofClient = new ClientSession.Result();
        us.loadSubmittedInsuranceClaims(client.getId(), 0, OMSClient.getClaimsTrackingPagingLimit(), 0L, 0L, 0L, ofClient, false);
        ReturnJobsTest.assertAmount("1200", ((InsuranceClaim) ((List<?>) ofClient.await()).get(0)).getClientOrder().calculateClientPayments());
    }

    /**
     * USB-4: an insurer's payment left unapplied (it paid more than one claim owed) is applied to
     * its other claim through the claim list's Receive Payment (ClaimPaymentDialog_US, opened
     * with the insurer's unapplied payments): it proposes what the insurer owes, not the client's
     * balance, and the claim paid in full leaves the claims tracked.
     */
    @Test
    public void anInsurersUnappliedPaymentPaysItsOtherClaim() throws Exception
    {
        Client client = newClient();
        ClientOrderID overpaid = insurerBilledOrder(client);
        ClientOrderID orderId = insurerBilledOrder(client);
        paidClaim(client, overpaid, "2500");
        InsuranceClaim claim = paidClaim(client, orderId, "200");
        List<String> texts = appliedToClaim(client, claim);
        // of the 1200 the insurer covers it paid 200; the client owes 1200, the payment has 1300 left
        assertTrue(texts.toString(), texts.contains("1000.00") && !texts.contains("1200.00"));
        for (long until = System.currentTimeMillis() + 20000; submittedClaim(orderId) != null && System.currentTimeMillis() < until; Thread.sleep(500))
        {
        }
        assertEquals(null, submittedClaim(orderId));
    }

    /**
     * USB-4: the claim's insurer Write Off (InsuranceClaimInsurerClaimCreditPanel on a US credit of
     * the insurer) with a line ticked and Create pressed records the insurer's credit: the insurer
     * owes that much less on the claim, the client's part stays.
     */
    @Test
    public void anInsurersWriteOffLowersWhatItOwesOnTheClaim() throws Exception
    {
        ClientSession.Result template = new ClientSession.Result();
        us.showAccountingTemplate(new com.norvaza.oms.common.accounting.AccountingTemplate(0, "Word credit memo", 4, "creditmemo.docx", null, false, false, false, false, false,
                true, false, true, null, null, null), template);
        template.await();
        Client client = newClient();
        com.norvaza.oms.common.order.SaleableSale batteries = new com.norvaza.oms.common.order.SaleableSale();
        batteries.setSaleable(OMSClient.getGlobalSettings().getBatteries().iterator().next());
        batteries.setPrice(new BigDecimal("8.00"));
        batteries.setQuantity(2);
        ClientOrderID orderId = insurerBilledOrder(client, "1200", batteries);
        InsuranceClaim claim = paidClaim(client, orderId, "200");
        com.norvaza.oms.common.us.accounting.ClientCredit_US credit = new com.norvaza.oms.common.us.accounting.ClientCredit_US(claim.getClientOrder(), OMSClient.getGlobalSettings());
        credit.setPublicInsurerId(claim.getPrimaryInsurerId());
        credit.setClaimId(claim.getClaimId());
        com.norvaza.oms.gui.us.accounting.InsuranceClaimInsurerClaimCreditPanel[] panel = new com.norvaza.oms.gui.us.accounting.InsuranceClaimInsurerClaimCreditPanel[1];
        SwingUtilities.invokeAndWait(() ->
        {
            panel[0] = new com.norvaza.oms.gui.us.accounting.InsuranceClaimInsurerClaimCreditPanel(us, credit, client, claim.getClientOrder(), false, null, null);
            OMSClient.mainFrame.getTabbedPane().addTab("credit", panel[0]);
            OMSClient.mainFrame.getTabbedPane().setSelectedComponent(panel[0]);
        });
        Thread.sleep(500);
        javax.swing.JTable lines = (javax.swing.JTable) find(panel[0], c -> c instanceof javax.swing.JTable);
        java.awt.Rectangle cell = lines.getCellRect(0, 5, true);
        ClientSession.click(lines, new java.awt.Point(cell.x + cell.width / 2, cell.y + cell.height / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        String create = OMSClient.loadLabels().getString("CREATE_BUTTON");
        SwingUtilities.invokeAndWait(((JButton) find(panel[0], c -> c instanceof JButton && create.equals(((JButton) c).getText())))::doClick);
        BigDecimal owed = null;
        for (long until = System.currentTimeMillis() + 20000; (owed == null || owed.compareTo(new BigDecimal("1000")) == 0) && System.currentTimeMillis() < until; Thread.sleep(500))
        {
            owed = submittedClaim(orderId).getClientOrder().calculateAmountDue(OMSClient.getGlobalSettings(), claim.getPrimaryInsurerId());
        }
        String created = OMSClient.loadLabels().getString("CREATED_CREDIT_DIALOG_TITLE");
        for (Window w : Window.getWindows())
        {
            if (w.isShowing() && w instanceof java.awt.Dialog && created.equals(((java.awt.Dialog) w).getTitle()))
            {
                SwingUtilities.invokeAndWait(w::dispose);
            }
        }
        SwingUtilities.invokeAndWait(() -> OMSClient.mainFrame.getTabbedPane().remove(panel[0]));
        ReturnJobsTest.assertAmount("984", owed);
        ReturnJobsTest.assertAmount("1216", submittedClaim(orderId).getClientOrder().calculateAmountDue(OMSClient.getGlobalSettings(), null));
        // the Third Party Ledger shows the write-off against the invoice: what is open on it, and its Transaction History
        Insurer insurer = OMSClient.getGlobalSettings().getInsurer(new InsurerID(claim.getPrimaryInsurerId(), 1));
        ClientSession.Result ledger = new ClientSession.Result();
        us.showInsurerTransactions(insurer, 0L, OMSConstants.AR_TRANSACTION_TYPES[0], null, true, OMSClient.getSalesHistoryMaxResults(), ledger);
        ReturnJobsTest.assertAmount("984", ((List<?>) ledger.await()).stream().map(r -> (com.norvaza.oms.common.accounting.InsurerDisplayableARTransaction) r)
                .filter(r -> Long.valueOf(orderId.getOrderId()).equals(r.getTransactionId())).findFirst().get().getOpenThirdPartyAmount(insurer));
        com.norvaza.oms.common.order.ClientOrder order = ((GUIController) us).omsService.getClientOrder(orderId);
        List<com.norvaza.oms.common.accounting.ARTransaction> history = (List) ((GUIController) us).omsService.getARTransactionsHistory(insurer, order);
        int writeOff = history.indexOf(history.stream().filter(t -> t instanceof com.norvaza.oms.common.us.accounting.ClientCredit_US).findFirst().orElse(null));
        assertTrue("no write-off in the invoice's history", writeOff >= 0);
        // the ledger's Transaction History names the insurer on the write-off's row
        Object[] shown = new Object[1];
        SwingUtilities.invokeAndWait(() ->
        {
            javax.swing.JDialog dialog = new com.norvaza.oms.gui.accounting.TransactionHistoryDialog2(OMSClient.mainFrame, false, us, insurer, order, history);
            shown[0] = ((javax.swing.JTable) find(dialog.getContentPane(), c -> c instanceof javax.swing.JTable)).getModel().getValueAt(writeOff, 2);
            dialog.dispose();
        });
        assertEquals(insurer.getDescription(), shown[0]);
    }

    /** USB-4: a claim its insurer paid in full is closed, so the next bulk payment does not offer it. */
    @Test
    public void aClaimPaidInFullLeavesTheSubmittedClaims() throws Exception
    {
        Client client = newClient();
        ClientOrderID orderId = insurerBilledOrder(client);
        assertEquals(null, paidClaim(client, orderId, "1200"));
        ClientSession.Result ofClient = new ClientSession.Result();
        us.loadSubmittedInsuranceClaims(client.getId(), 0, OMSClient.getClaimsTrackingPagingLimit(), 0L, 0L, 0L, ofClient, false);
        assertTrue(((InsuranceClaim) ((List<?>) ofClient.await()).get(0)).getInsuranceClaimInsurerClaims().get(0).isInsurerClaimClosed());
    }

    /** USB-3: a claim cleared as not requiring submission is listed, dated, in the client's claims. */
    @Test
    public void aClearedClaimIsListedInTheClientsClaims() throws Exception
    {
        Client client = newClient();
        ClientOrderID cleared = insurerBilledOrder(client);
        ClientSession.Result done = new ClientSession.Result();
        us.clearPendingInsuranceClaim(pendingClaim(cleared), done);
        done.await();
        ClientSession.Result ofClient = new ClientSession.Result();
        us.loadSubmittedInsuranceClaims(client.getId(), null, null, 0L, 0L, 0L, ofClient);
        List<?> claims = (List<?>) ofClient.await();
        Object[] dates = new Object[1];
        SwingUtilities.invokeAndWait(() ->
        {
            com.norvaza.oms.gui.us.billing.InsuranceClaimTableModel rows = new com.norvaza.oms.gui.us.billing.InsuranceClaimTableModel(OMSClient.loadLabels(), false, null);
            rows.setClaims(new ArrayList<>(claims), false);
            for (int row = 0; row < claims.size(); row++)
            {
                dates[0] = row > 0 && dates[0] == null ? null : rows.getValueAt(row, com.norvaza.oms.gui.us.billing.InsuranceClaimTableModel.DATE_SUBMITTED_COLUMN);
                new com.norvaza.oms.gui.us.claims.InsuranceClaimRenderer(java.awt.Color.WHITE, java.awt.Color.WHITE, false).getTableCellRendererComponent(
                        new javax.swing.JTable(), rows.getValueAt(row, com.norvaza.oms.gui.us.billing.InsuranceClaimTableModel.INSURER_NAMES_COLUMN), false, false, row, 0);
            }
        });
        assertEquals(1, claims.size());
        assertNotNull(dates[0]);
    }

    /**
     * ACC-2/ACC-14: Apply To Invoice's New Payment (ApplyPaymentDialog.newPayment) opens the US
     * payment dialog, which records a US client payment, as the US sales history reads it.
     */
    @Test
    public void applyToInvoicesNewPaymentOpensTheUsPaymentDialog() throws Exception
    {
        Client client = newClient();
        com.norvaza.oms.common.order.ClientOrder order = ((GUIController) us).omsService.getClientOrder(insurerBilledOrder(client));
        SwingUtilities.invokeLater(() -> us.receivePayment((com.norvaza.oms.common.accounting.CreditReceiver) client, null, (Object) BigDecimal.TEN, order, null, true, false, null));
        Window dialog = null;
        for (long until = System.currentTimeMillis() + 20000; dialog == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            for (Window w : Window.getWindows())
            {
                dialog = w.isShowing() && w instanceof com.norvaza.oms.gui.order.ReceivePaymentDialog ? w : dialog;
            }
        }
        assertNotNull("no payment dialog", dialog);
        Window shown = dialog;
        SwingUtilities.invokeAndWait(shown::dispose);
        assertTrue(shown.getClass().getName(), shown instanceof com.norvaza.oms.gui.us.order.ReceivePaymentDialog_US);
    }

    /**
     * USB-1: the provider's NPI and tax number, the insurer's tracked claims, the client's coverage and diagnosis on file, the
     * order's pending claim prepared (printClaimReport, as the sales history's and claims tracking's
     * HCFA items start it) and generated in ClaimPreparationDialog opens the HCFA claim form, its
     * boxes filled with the claim: patient, insured's ID, diagnosis, service line, tax ID, total.
     * USB-2: with the EDI 837 clearinghouse integrated, the form's Submit Electronically builds the
     * claim file (EDI_MAPPING_CLASS) with the seeded insurer's address and state, and the transfer's refusal is shown.
     */
    @Test
    public void aGeneratedClaimOpensTheHcfaFormFilledWithTheClaim() throws Exception
    {
        Client client = newClient();
        User provider = provider(client);
        // the insurer-billed order with a second line, two battery packs (box 24G's units)
        com.norvaza.oms.common.order.SaleableSale batteries = new com.norvaza.oms.common.order.SaleableSale();
        batteries.setSaleable(OMSClient.getGlobalSettings().getBatteries().iterator().next());
        batteries.setPrice(new BigDecimal("8.00"));
        batteries.setQuantity(2);
        ClientOrderID orderId = insurerBilledOrder(client, "1200", batteries);
        Insurer_US insurer = (Insurer_US) OMSClient.getGlobalSettings().getInsurer(new InsurerID(pendingClaim(orderId).getPrimaryInsurerId(), 1, "", true));
        insurer.setTrackClaims(true);
        insurer.setPayerID("87726");
        // USB-2: the seeded insurer's address, country and state as the clinic received them; its ZIP code entered
        insurer.setPostalCode("12210");
        ClientSession.Result savedInsurer = new ClientSession.Result();
        us.saveInsurer(insurer, savedInsurer, OMSClient.getGlobalSettings().getPublicInsurers().values());
        savedInsurer.await();
        // ADM-49: the clinic's box 25 for the insurer, saved in Setup's HCFA fields and listed again, as the panel does after its save
        HCFAFieldOverride taxId = new HCFAFieldOverride();
        for (HCFAField field : ((GlobalSettings_US) OMSClient.getGlobalSettings()).getHCFAFields())
        {
            taxId.setHCFAFieldId("field25".equals(field.getFieldKey()) ? field.getItemId() : taxId.getHCFAFieldId());
        }
        taxId.setFieldValue("12-3456789");
        taxId.setPublicInsurerIds(new HashSet<Long>(Collections.singleton(insurer.getItemId())));
        taxId.setTripIds(new HashSet<Long>(Collections.singleton(0L)));
        taxId.setUserIds(new HashSet<Long>(Collections.singleton(provider.getUserId())));
        ClientSession.Result savedTaxId = new ClientSession.Result();
        us.saveHcfaFieldOverride(taxId, savedTaxId);
        savedTaxId.await();
        assertNotNull(listedOverride(taxId.getEntryId()));
        claimReady(client, insurer, "MBR-4471", provider);
        // USB-2: the EDI 837 clearinghouse integrated, its SFTP server on this machine
        ClientSession.Result loaded = new ClientSession.Result();
        us.loadClearinghouses(loaded);
        Clearinghouse edi = null;
        for (Object c : (Collection<?>) loaded.await())
        {
            edi = ((Clearinghouse) c).isEdiMessaging() ? (Clearinghouse) c : edi;
        }
        edi.setIntegrationEnabled(true);
        edi.setSftpUsername("clinic7");
        edi.setSftpPassword("secret7");
        ClientSession.Result integrated = new ClientSession.Result();
        us.saveClearinghouse(edi, integrated);
        integrated.await();
        // the set-up saves above reach the claim without a new log-in: the client's own settings
        GlobalSettings settings = OMSClient.getGlobalSettings();
        // the location's address and telephone, as its setup holds them, for the claim's boxes 32 and 33
        Trip location = settings.getTrip(client.getTripId());
        location.setCity("Albany");
        location.setProvince("NY");
        location.setPostalCode("12207");
        location.setTelephoneNo("5185550100");

        ReportTemplate hcfa = null;
        for (ReportTemplate t : OMSClient.getReportTemplates())
        {
            hcfa = t.getReportType() == 24 ? t : hcfa;
        }
        com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel viewer = generatedHcfa(hcfa, client, orderId, null, "RT");
        java.util.Map<String, org.faceless.pdf2.FormElement> form = viewerPdf(viewer).getActiveDocumentPanel().getPDF().getForm().getElements();
        assertEquals(client.getSurname() + ", " + client.getGivenName(), form.get("field02").getValue());
        assertEquals("MBR-4471", form.get("field01a").getValue());
        assertEquals("H90.3", form.get("field21_a").getValue());
        // the date of service in box 24A reads once; the charge in box 24F and the total in box 28 once, as dollars and cents
        assertEquals("2400 00", form.get("field24_1f_integer").getValue() + " " + form.get("field24_1f_decimal").getValue());
        assertFalse(form.containsKey("field24_1a") || form.containsKey("field24_2a") || form.containsKey("field24_1f") || form.containsKey("field28"));
        assertEquals("1234567893", form.get("field24_1j_bottom").getValue());
        assertEquals("12-3456789", form.get("field25").getValue());
        assertEquals("2416", form.get("field28_integer").getValue());
        assertEquals("1", form.get("field24_1g").getValue());
        assertEquals("A", form.get("field24_1e").getValue());
        assertEquals("2", form.get("field24_2g").getValue());
        assertEquals("PA-2207", form.get("field23").getValue());
        assertEquals("RT", form.get("field24_1d_mod_a").getValue());
        ClientSession.Result deletedTaxId = new ClientSession.Result();
        us.deleteHcfaFieldOverride(taxId.getEntryId(), deletedTaxId);
        deletedTaxId.await();
        assertEquals(null, listedOverride(taxId.getEntryId()));

        // USB-2: the form's Submit Electronically builds the claim's EDI 837 file and hands it to the
        // transfer, which the clearinghouse's server refuses: the refusal is shown
        try
        {
            String submitLabel = OMSClient.loadLabels().getString("SUBMIT_ELECTRONICALLY_BUTTON");
            Component panel = viewer;
            JButton[] submit = new JButton[1];
            SwingUtilities.invokeAndWait(() -> submit[0] = (JButton) find((Container) panel, c -> c instanceof JButton && submitLabel.equals(((JButton) c).getText())));
            assertTrue("Submit Electronically is not shown", submit[0].isShowing());
            List<Window> before = CareCreditJobTest.showing();
            SwingUtilities.invokeLater(submit[0]::doClick);
            String title = CareCreditJobTest.answerMessage(before);
            StringBuilder invalid = new StringBuilder();
            for (Window w : Window.getWindows())
            {
                javax.swing.JTable details = w.isShowing() && w.getClass().getSimpleName().equals("InvalidClaimDetailDialog")
                        ? (javax.swing.JTable) find((Container) w, c -> c instanceof javax.swing.JTable) : null;
                for (int r = 0; details != null && r < details.getRowCount(); r++)
                {
                    invalid.append(details.getValueAt(r, 0)).append(": ").append(details.getValueAt(r, 1)).append("; ");
                }
            }
            assertEquals(invalid.toString(), OMSClient.loadLabels().getString("ELECTRONIC_SUBMISSION_DIALOG_TITLE"), title);
        }
        finally
        {
            edi.setIntegrationEnabled(false);
            ClientSession.Result off = new ClientSession.Result();
            us.saveClearinghouse(edi, off);
            off.await();
        }
        // without the clearinghouse the form's Mark As Submitted stores the claim as submitted, says so and
        // attaches the archived form to it
        viewer = generatedHcfa(hcfa, client, orderId, viewer, null);
        String markLabel = OMSClient.loadLabels().getString("MARK_AS_SUBMITTED_BUTTON");
        Container shownViewer = viewer;
        JButton[] mark = new JButton[1];
        SwingUtilities.invokeAndWait(() -> mark[0] = (JButton) find(shownViewer, c -> c instanceof JButton && markLabel.equals(((JButton) c).getText())));
        List<Window> beforeMark = CareCreditJobTest.showing();
        SwingUtilities.invokeLater(mark[0]::doClick);
        assertEquals(OMSClient.loadLabels().getString("SUBMIT_CLAIM_DIALOG_TITLE"), CareCreditJobTest.answerMessage(beforeMark));
        // the form to archive opens in the document dialog, whose Save stores it
        Window archive = null;
        for (long until = System.currentTimeMillis() + 20000; archive == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (Window w : Window.getWindows())
            {
                archive = w.isShowing() && w.getClass().getSimpleName().equals("DocumentEditDialog") ? w : archive;
            }
        }
        String save = OMSClient.loadLabels().getString("SAVE_BUTTON");
        String pick = OMSClient.loadLabels().getString("PLEASE_SELECT_LABEL");
        Container shownArchive = archive;
        String[] description = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            description[0] = ((javax.swing.JTextArea) find(shownArchive, c -> c instanceof javax.swing.JTextArea)).getText();
            ((javax.swing.JComboBox<?>) find(shownArchive, c -> c instanceof javax.swing.JComboBox && pick.equals(((javax.swing.JComboBox<?>) c).getItemAt(0)))).setSelectedIndex(1);
            mark[0] = (JButton) find(shownArchive, c -> c instanceof JButton && save.equals(((JButton) c).getText()));
        });
        SwingUtilities.invokeLater(mark[0]::doClick);
        assertEquals(OMSClient.loadLabels().getString("ADD_DOCUMENT_DIALOG_TITLE"), CareCreditJobTest.answerMessage(beforeMark));
        assertNotNull("the archived form is not the claim's", submittedClaim(orderId).getRepositoryId());
        assertEquals("Invoice #" + ((GUIController) us).omsService.getClientOrder(orderId).getInvoiceNumber(), description[0]);
    }

    /**
     * A new client's Blue Cross coverage saved on its Insurance tab, and an order billed to Blue
     * Cross: the Prepare HCFA of its pending claim lists the coverage, ticked, among the claim's insurers.
     */
    @Test
    public void aPendingClaimsPreparationListsTheClientsBlueCrossCoverage() throws Exception
    {
        Client client = newClient();
        provider(client);
        Insurer blueCross = null;
        for (Insurer i : OMSClient.getGlobalSettings().getPublicInsurers().values())
        {
            blueCross = "Blue Cross".equals(i.getName()) ? i : blueCross;
        }
        ClientInsuranceInformation coverage = new ClientInsuranceInformation();
        coverage.setInsuredInsurerId(blueCross.getId());
        coverage.setInsuredIdNumber("MBR-5512");
        coverage.setActive(true);
        ClientSession.Result covered = new ClientSession.Result();
        us.saveClientInsurance(client, coverage, covered);
        covered.await();
        ClientOrderID orderId = insurerBilledOrder(client, blueCross, "80");
        ClaimPreparationDialog dialog = preparedClaim(null, client, orderId);
        List<ClientInsuranceInformation> insurers = dialog.getInsurers();
        String cancel = us.labels.getString("CANCEL_BUTTON");
        JButton[] button = new JButton[1];
        SwingUtilities.invokeAndWait(() -> button[0] = (JButton) find(dialog, c -> c instanceof JButton && cancel.equals(((JButton) c).getText())));
        SwingUtilities.invokeLater(button[0]::doClick);
        assertEquals(1, insurers.size());
        assertEquals("MBR-5512", insurers.get(0).getInsuredIdNumber());
    }

    /**
     * USB-1: the claim lines' Modifier column dragged to the front, its cell still opens the
     * modifier picker, and the RT picked there shows in it.
     */
    @Test
    public void aClaimLinesModifierIsPickedAfterItsColumnIsMoved() throws Exception
    {
        Client client = newClient();
        Insurer blueCross = OMSClient.getGlobalSettings().getPublicInsurers().values().stream().filter(i -> "Blue Cross".equals(i.getName())).findFirst().get();
        claimReady(client, blueCross, "MBR-7102", provider(client));
        ClaimPreparationDialog dialog = preparedClaim(null, client, insurerBilledOrder(client, blueCross, "80"));
        com.norvaza.oms.gui.us.billing.ClaimItemTable lines = (com.norvaza.oms.gui.us.billing.ClaimItemTable) find(dialog, c -> c instanceof com.norvaza.oms.gui.us.billing.ClaimItemTable);
        java.awt.Rectangle header = lines.getTableHeader().getHeaderRect(lines.convertColumnIndexToView(com.norvaza.oms.gui.us.billing.ClaimItemTableModel.COLUMN_MODIFIER));
        ClientSession.drag(lines.getTableHeader(), new java.awt.Point(header.x + header.width / 2, header.height / 2), lines.getTableHeader(), new java.awt.Point(2, header.height / 2));
        assertEquals(0, lines.convertColumnIndexToView(com.norvaza.oms.gui.us.billing.ClaimItemTableModel.COLUMN_MODIFIER));
        assertEquals("RT", pickedModifier(dialog, "RT"));
        String cancel = us.labels.getString("CANCEL_BUTTON");
        JButton[] button = new JButton[1];
        SwingUtilities.invokeAndWait(() -> button[0] = (JButton) find(dialog, c -> c instanceof JButton && cancel.equals(((JButton) c).getText())));
        SwingUtilities.invokeLater(button[0]::doClick);
    }

    /**
     * USB-1: the pointers and the RT modifier of the lines of an order's claim, generated before
     * the order's aid is delivered, are still the pending claim's once its Create Invoices
     * (the received aid's Delivered) invoices the sale.
     */
    @Test
    public void aClaimsPointersAndModifierStayThroughCreateInvoices() throws Exception
    {
        Client client = newClient();
        ClientID clientId = new ClientID(client.getBranchId(), client.getId());
        Insurer blueCross = OMSClient.getGlobalSettings().getPublicInsurers().values().stream().filter(i -> "Blue Cross".equals(i.getName())).findFirst().get();
        claimReady(client, blueCross, "MBR-7101", provider(client));
        com.norvaza.oms.common.order.SaleableSale test = new com.norvaza.oms.common.order.SaleableSale();
        test.setSaleable(OMSClient.getGlobalSettings().getServices().iterator().next());
        test.setPrice(new BigDecimal("95"));
        // the order as the order screen saves it: an aid and a test, referred, To Be Submitted To Insurance ticked
        ClientOrder_US order = order(client, blueCross, "1200", test);
        order.getAidOrders().add(new NewAidOrder(null, clientId, AidJobsTest.model(), null, null, null, new java.util.Date(), null, null, null, 1, 0, 1L, client.getTripId(), null));
        CompleteSaleJobTest.refer(order);
        order.setToBeSubmittedToInsurance(true);
        ClientOrderID orderId = ((GUIController) us).omsService.createOrUpdateOrder(order, us.getCurrentUser().getUserId(), false, false);
        generatedHcfa(OMSClient.getReportTemplates().stream().filter(t -> t.getReportType() == 24).findFirst().get(), client, orderId, null, "RT");
        ((GUIController) us).omsService.receiveClientAids(client, null, null, 0, 0, new ArrayList<>(AidJobsTest.aids(us, clientId)), us.getCurrentUser(), false);

        ClientAid aid = AidJobsTest.aids(us, clientId).iterator().next();
        List<com.norvaza.oms.gui.order.BillingConfirmationPanel> before = CompleteSaleJobTest.components(OMSClient.mainFrame, com.norvaza.oms.gui.order.BillingConfirmationPanel.class);
        SwingUtilities.invokeAndWait(() -> us.showClientAidDetails(clientId, aid, new AidStateTransition(2, 6, OMSClient.loadLabels()), "aid",
                true, null, false, List.of(aid), new AidJobsTest.Panel()));
        CompleteSaleJobTest.createInvoices(us, client, before);
        List<com.norvaza.oms.common.us.claim.InsuranceClaimItem> lines = pendingClaim(orderId).getInsuranceClaimItems();
        assertEquals(2, lines.stream().filter(l -> l.getItemIcdCodes() != null && "A".equals(l.getItemIcdCodes().get(0).getPointer())).count());
        assertEquals(1, lines.stream().filter(l -> l.getItemModifiers() != null && l.getItemModifiers().size() == 1).count());
    }

    /**
     * The client covered by the insurer (member number given), its audiology status with the ICD
     * code H90.3 (the claim lines' pointer A) and the HCPCS modifier RT on file, which the claim
     * line's modifier picker offers.
     */
    private void claimReady(Client client, Insurer insurer, String member, User provider) throws Exception
    {
        ClientInsuranceInformation coverage = new ClientInsuranceInformation();
        coverage.setInsuredInsurerId(insurer.getId());
        coverage.setInsuredIdNumber(member);
        coverage.setInsuredName(client.getGivenName() + " " + client.getSurname());
        coverage.setActive(true);
        ClientSession.Result covered = new ClientSession.Result();
        us.saveClientInsurance(client, coverage, covered);
        covered.await();
        ICDCode code = new ICDCode();
        code.setItemId(0L);
        code.setActive(true);
        code.setDescription("H90.3");
        ClientSession.Result savedCode = new ClientSession.Result();
        us.saveIcdCode(code, savedCode);
        ClientAudiologyStatus status = new ClientAudiologyStatus();
        status.setEntryId(0L);
        status.setClientID(client);
        status.setUserId(provider.getUserId());
        status.setIcdCodes(new ArrayList<ICDCode>(Collections.singletonList((ICDCode) savedCode.await())));
        ClientSession.Result savedStatus = new ClientSession.Result();
        java.util.List<java.awt.Window> beforeStatus = CareCreditJobTest.showing();
        us.showAudiologyStatus(status, true, savedStatus);
        savedStatus.await();
        // the user closes the message saying the history was updated
        CareCreditJobTest.answerMessage(beforeStatus);
        HCPCSModifier right = new HCPCSModifier();
        right.setItemId(0L);
        right.setActive(true);
        right.setDescription("RT");
        ClientSession.Result savedModifier = new ClientSession.Result();
        us.saveHcpcsModifier(right, savedModifier);
        savedModifier.await();
    }

    /** The current user as the provider, with its NPI and its tax number at the client's location. */
    private User provider(Client client) throws Exception
    {
        User provider = us.getCurrentUser();
        provider.setNpiNumber("1234567893");
        // saved as the Edit User dialog saves it, its message closed
        List<Window> beforeUser = CareCreditJobTest.showing();
        ClientSession.Result savedUser = new ClientSession.Result();
        us.showUserWithFlag(provider, savedUser, false);
        CareCreditJobTest.answerMessage(beforeUser);
        savedUser.await();
        ProviderTrip trip = new ProviderTrip(provider.getUserId(), client.getTripId(), 1);
        trip.setFederalTaxId("123456789");
        ClientSession.Result savedTrip = new ClientSession.Result();
        us.updateProviderTrips(provider, new ArrayList<ProviderTrip>(Collections.singletonList(trip)), savedTrip);
        savedTrip.await();
        return provider;
    }

    /** The Prepare Claim dialog Prepare HCFA opens for the order's pending claim. */
    private ClaimPreparationDialog preparedClaim(ReportTemplate hcfa, Client client, ClientOrderID orderId) throws Exception
    {
        us.printClaimReport(hcfa, pendingClaim(orderId), client, false, false, null);
        ClaimPreparationDialog dialog = null;
        for (long until = System.currentTimeMillis() + 20000; dialog == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (Window w : Window.getWindows())
            {
                dialog = w instanceof ClaimPreparationDialog && w.isShowing() ? (ClaimPreparationDialog) w : dialog;
            }
        }
        assertNotNull("the claim preparation dialog did not open", dialog);
        return dialog;
    }

    /**
     * Prepares the order's pending claim (picking the modifier, if any, for its first line in the
     * line's picker) and presses Generate HCFA: the HCFA viewer (another than previous) shows the claim's form.
     */
    private com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel generatedHcfa(ReportTemplate hcfa, Client client, ClientOrderID orderId,
            Component previous, String modifier) throws Exception
    {
        ClaimPreparationDialog dialog = preparedClaim(hcfa, client, orderId);
        // the claim prepared takes the order the preparation answers: its claims list row keeps its client
        assertEquals(client.getDisplayName(), dialog.getClaim().getClientOrder().getClientName());
        if (modifier != null)
        {
            assertEquals(modifier, pickedModifier(dialog, modifier));
        }
        String generate = OMSClient.loadLabels().getString("GENERATE_HCFA_BUTTON");
        JButton[] button = new JButton[1];
        ClaimPreparationDialog shown = dialog;
        SwingUtilities.invokeAndWait(() -> button[0] = (JButton) find(shown, c -> c instanceof JButton && generate.equals(((JButton) c).getText())));
        assertTrue("Generate HCFA is not enabled: " + button[0].getToolTipText(), button[0].isEnabled());
        SwingUtilities.invokeLater(button[0]::doClick);

        // the claim form is the server's shared HCFA PDF form, filled and shown in the merged document viewer
        JTabbedPane tabs = OMSClient.mainFrame.getTabbedPane();
        com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel viewer = null;
        Object form = null;
        for (long until = System.currentTimeMillis() + 30000; form == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (int i = 0; i < tabs.getTabCount(); i++)
            {
                viewer = hcfa.getDescription().equals(tabs.getTitleAt(i).trim()) && tabs.getComponentAt(i) != previous && tabs.getComponentAt(i) instanceof com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel
                        ? (com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel) tabs.getComponentAt(i) : viewer;
            }
            org.faceless.pdf2.viewer2.PDFViewer pdfViewer = viewer == null ? null : viewerPdf(viewer);
            form = pdfViewer == null || pdfViewer.getActiveDocumentPanel() == null ? null : pdfViewer.getActiveDocumentPanel().getPDF().getForm();
        }
        assertNotNull("the claim form was not shown", form);
        return viewer;
    }

    /**
     * USB-1: the user clicks the first claim line's Modifier cell, ticks the modifier in the picker
     * and presses OK; the text the cell then shows.
     */
    private String pickedModifier(ClaimPreparationDialog dialog, String modifier) throws Exception
    {
        com.norvaza.oms.gui.us.billing.ClaimItemTable lines = (com.norvaza.oms.gui.us.billing.ClaimItemTable) find(dialog, c -> c instanceof com.norvaza.oms.gui.us.billing.ClaimItemTable);
        int column = lines.convertColumnIndexToView(com.norvaza.oms.gui.us.billing.ClaimItemTableModel.COLUMN_MODIFIER);
        java.awt.Rectangle cell = lines.getCellRect(0, column, true);
        new Thread(() -> { try { ClientSession.click(lines, new java.awt.Point(cell.x + cell.width / 2, cell.y + cell.height / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK); } catch (Exception e) { } }).start();
        com.norvaza.oms.gui.us.billing.HCPCSModifierDialog picker = null;
        for (long until = System.currentTimeMillis() + 20000; picker == null && System.currentTimeMillis() < until; Thread.sleep(200))
        {
            for (Window w : Window.getWindows())
            {
                picker = w instanceof com.norvaza.oms.gui.us.billing.HCPCSModifierDialog && w.isShowing() ? (com.norvaza.oms.gui.us.billing.HCPCSModifierDialog) w : picker;
            }
        }
        assertNotNull("the modifier picker did not open", picker);
        com.norvaza.oms.gui.us.billing.HCPCSModifierDialog modifiers = picker;
        java.awt.Point[] row = new java.awt.Point[1];
        SwingUtilities.invokeAndWait(() ->
        {
            for (int r = 0; r < modifiers.table.getRowCount(); r++)
            {
                java.awt.Rectangle at = modifiers.table.getCellRect(r, 0, true);
                Object item = ((com.norvaza.oms.gui.common.SelectableItem) modifiers.table.getValueAt(r, 0)).getValue();
                row[0] = row[0] == null && modifier.equals(((HCPCSModifier) item).getDescription()) ? new java.awt.Point(at.x + at.width / 2, at.y + at.height / 2) : row[0];
            }
            SwingUtilities.convertPointToScreen(row[0], modifiers.table);
        });
        java.awt.Robot robot = new java.awt.Robot();
        robot.mouseMove(row[0].x, row[0].y);
        robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
        SwingUtilities.invokeAndWait(modifiers.okButton::doClick);
        String[] shownModifier = new String[1];
        SwingUtilities.invokeAndWait(() -> shownModifier[0] = ((javax.swing.JLabel) lines.prepareRenderer(lines.getCellRenderer(0, column), 0, column)).getText());
        return shownModifier[0];
    }

    private static org.faceless.pdf2.viewer2.PDFViewer viewerPdf(Component viewer) throws Exception
    {
        Field viewerField = com.norvaza.oms.gui.documents.merge.MergedDocumentViewerPanel.class.getDeclaredField("pdfViewer");
        viewerField.setAccessible(true);
        return (org.faceless.pdf2.viewer2.PDFViewer) viewerField.get(viewer);
    }

    /**
     * USB-5: ClawbackDialog (the sales history's Clawback on the payment's transaction history) takes
     * 200 back from a claim payment of 700; its journal entry's memo names the insurer, the payment
     * and the client.
     */
    @Test
    public void aClawbackTakesBackPartOfAClaimPayment() throws Exception
    {
        Client client = newClient();
        ClientOrderID orderId = insurerBilledOrder(client);
        ClientPayment_US payment = (ClientPayment_US) paidClaim(client, orderId, "700").getClientOrder().getClientPayments().get(0);
        ClientSession.Result history = new ClientSession.Result();
        us.loadARTransactionHistory(null, payment, history);
        List<?> transactions = (List<?>) history.await();
        ClientSession.Result applied = new ClientSession.Result();
        SwingUtilities.invokeAndWait(() ->
        {
            com.norvaza.oms.gui.us.billing.ClawbackDialog dialog = new com.norvaza.oms.gui.us.billing.ClawbackDialog(
                    OMSClient.mainFrame, false, us, payment, (List) transactions, client, applied);
            ((javax.swing.JTable) find(dialog, c -> c instanceof javax.swing.JTable)).setValueAt(new BigDecimal("200"), 0, com.norvaza.oms.gui.us.billing.PaymentApplicationTableModel.AMOUNT_CLAWBACK_COLUMN);
            String save = OMSClient.loadLabels().getString("SAVE_BUTTON");
            ((JButton) find(dialog, c -> c instanceof JButton && save.equals(((JButton) c).getText()))).doClick();
        });
        applied.await();
        String insurer = OMSClient.getGlobalSettings().getInsurer(new InsurerID(payment.getPublicInsurerId().longValue(), 1)).getName();
        assertEquals(insurer + " clawback of payment " + payment.getTransactionId() + " for client " + client.getId(),
                UsClinicJobTest.server.getStore().entities.all(ClientARJournalEntry.class, e -> payment.getPaymentId().equals(e.getPaymentId())).get(0).getMemo());

        InsuranceClaim claim = submittedClaim(orderId);
        ReturnJobsTest.assertAmount("500", claim.getClientOrder().calculateClientPayments());
        ReturnJobsTest.assertAmount("500", claim.getInsuranceClaimInsurerClaims().get(0).getPaymentAmount());
    }

    /**
     * USB-5: an insurer's payment applied to its other claim (ClaimPaymentDialog_US), part of it
     * clawed back there on the clawback dialog: that claim owes what its invoice shows the insurer
     * owing, though the payment came for the first claim.
     */
    @Test
    public void aClawbackOnAnotherClaimsInvoiceLowersThatClaim() throws Exception
    {
        Client client = newClient();
        ClientOrderID overpaid = insurerBilledOrder(client);
        ClientOrderID orderId = insurerBilledOrder(client);
        paidClaim(client, overpaid, "1700");
        InsuranceClaim claim = paidClaim(client, orderId, "200");
        appliedToClaim(client, claim);
        for (long until = System.currentTimeMillis() + 20000; submittedClaim(orderId).getClientOrder().getOpenThirdPartyAmount(null).compareTo(new BigDecimal("1000")) == 0
                && System.currentTimeMillis() < until; Thread.sleep(500))
        {
        }
        // the payment as the client's sales history lists it
        ClientPayment_US paid = (ClientPayment_US) ((List<?>) ((GUIController) us).omsService.getClientTransactionHistory(client.getId(), 0, 0)).stream()
                .filter(t -> t instanceof ClientPayment_US && ((ClientPayment_US) t).getPaymentAmount().compareTo(new BigDecimal("1700")) == 0).findFirst().get();
        ClientSession.Result history = new ClientSession.Result();
        us.loadARTransactionHistory(null, paid, history);
        List<?> transactions = (List<?>) history.await();
        ClientSession.Result applied = new ClientSession.Result();
        SwingUtilities.invokeAndWait(() ->
        {
            com.norvaza.oms.gui.us.billing.ClawbackDialog dialog = new com.norvaza.oms.gui.us.billing.ClawbackDialog(
                    OMSClient.mainFrame, false, us, paid, (List) transactions, client, applied);
            javax.swing.JTable rows = (javax.swing.JTable) find(dialog, c -> c instanceof javax.swing.JTable);
            for (int row = 0; row < rows.getRowCount(); row++)
            {
                if (String.valueOf(orderId.getOrderId()).equals(String.valueOf(rows.getValueAt(row, 1))))
                {
                    rows.setValueAt(new BigDecimal("300"), row, com.norvaza.oms.gui.us.billing.PaymentApplicationTableModel.AMOUNT_CLAWBACK_COLUMN);
                }
            }
            String save = OMSClient.loadLabels().getString("SAVE_BUTTON");
            ((JButton) find(dialog, c -> c instanceof JButton && save.equals(((JButton) c).getText()))).doClick();
        });
        applied.await();
        // of the 1200 covered it paid 200, then the 500 left of the first claim's payment less the 300 taken back
        ClientOrder_US order = submittedClaim(orderId).getClientOrder();
        ReturnJobsTest.assertAmount("800", order.getOpenThirdPartyAmount(null));
        ReturnJobsTest.assertAmount("800", order.calculateAmountDue(OMSClient.getGlobalSettings(), claim.getPrimaryInsurerId()));
    }

    /** ADM-47: ClearinghousePanel's save switches the integration on; its toggle switches it off. */
    @Test
    public void theClearinghouseIntegrationIsSwitchedOnAndOff() throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        us.loadClearinghouses(loaded);
        Clearinghouse clearinghouse = (Clearinghouse) ((Collection<?>) loaded.await()).iterator().next();
        clearinghouse.setIntegrationEnabled(true);
        clearinghouse.setSftpUrl("sftp.clearinghouse.example");
        clearinghouse.setSftpUsername("clinic7");
        clearinghouse.setSftpPassword("secret7");
        ClientSession.Result saved = new ClientSession.Result();
        us.saveClearinghouse(clearinghouse, saved);
        saved.await();
        GlobalSettings_US settings = (GlobalSettings_US) ((GUIController) us).omsService.getGlobalSettings();
        assertEquals("clinic7", settings.getIntegratedClearinghouse().getSftpUsername());
        assertEquals("sftp.clearinghouse.example", settings.getIntegratedClearinghouse().getSftpUrl());

        Clearinghouse integrated = ((GlobalSettings_US) OMSClient.getGlobalSettings()).getIntegratedClearinghouse();
        integrated.setIntegrationEnabled(false);
        ClientSession.Result off = new ClientSession.Result();
        us.saveClearinghouse(integrated, off);
        off.await();
        assertFalse(((GlobalSettings_US) ((GUIController) us).omsService.getGlobalSettings()).isClearinghouseIntegrationEnabled());
    }

    /** ADM-48: a submitted-type claim status saved by InsuranceClaimStatusEditDialog, in the list's next load. */
    @Test
    public void aNewClaimStatusIsListedWithItsTypeAndColour() throws Exception
    {
        InsuranceClaimStatus status = new InsuranceClaimStatus();
        status.setItemId(0L);
        status.setActive(true);
        status.setDescription("Sent to review " + System.nanoTime());
        status.setColor("#33AA66");
        status.setClaimStatusType(OMSConstants.InsuranceClaimStatusType.SUBMITTED);
        ClientSession.Result saved = new ClientSession.Result();
        us.saveInsuranceClaimStatus(status, saved);
        saved.await();

        ClientSession.Result listed = new ClientSession.Result();
        us.loadInsuranceClaimStatuses(listed);
        InsuranceClaimStatus found = null;
        for (Object o : (Collection<?>) listed.await())
        {
            found = status.getDescription().equals(((InsuranceClaimStatus) o).getDescription()) ? (InsuranceClaimStatus) o : found;
        }
        assertNotNull("claim status not listed", found);
        assertEquals("#33AA66", found.getColor());
        assertEquals(OMSConstants.InsuranceClaimStatusType.SUBMITTED, found.getClaimStatusType());
    }

    /** ADM-50: an ICD code and an HCPCS modifier saved by their edit dialogs, in their lists' next loads. */
    @Test
    public void anIcdCodeAndAnHcpcsModifierAreListedWithTheirDescriptions() throws Exception
    {
        ICDCode code = new ICDCode();
        code.setItemId(0L);
        code.setCodeType(0);
        code.setActive(true);
        code.setDescription("H90." + System.nanoTime() % 1000);
        code.setCodeDescription("Sensorineural hearing loss, bilateral");
        ClientSession.Result saved = new ClientSession.Result();
        us.saveIcdCode(code, saved);
        saved.await();
        HCPCSModifier modifier = new HCPCSModifier();
        modifier.setItemId(0L);
        modifier.setActive(true);
        modifier.setDescription("R" + System.nanoTime() % 100);
        modifier.setModifierDesc("Right side");
        ClientSession.Result savedModifier = new ClientSession.Result();
        us.saveHcpcsModifier(modifier, savedModifier);
        savedModifier.await();

        ClientSession.Result codes = new ClientSession.Result();
        us.loadIcdCodes(codes);
        String codeDescription = null;
        for (Object o : (Collection<?>) codes.await())
        {
            codeDescription = code.getDescription().equals(((ICDCode) o).getDescription()) ? ((ICDCode) o).getCodeDescription() : codeDescription;
        }
        assertEquals("Sensorineural hearing loss, bilateral", codeDescription);
        ClientSession.Result modifiers = new ClientSession.Result();
        us.loadHcpcsModifiers(modifiers);
        String modifierDescription = null;
        for (Object o : (Collection<?>) modifiers.await())
        {
            modifierDescription = modifier.getDescription().equals(((HCPCSModifier) o).getDescription()) ? ((HCPCSModifier) o).getModifierDesc() : modifierDescription;
        }
        assertEquals("Right side", modifierDescription);
    }

    /**
     * An ICD code on file, typed into the empty row Add Icd Code puts in an audiology entry's ICD
     * codes (ClientAudiologyStatusDialog's table and its own cell editor), fills the row.
     */
    @Test
    public void anIcdCodeTypedIntoAnAudiologyEntryFillsItsRow() throws Exception
    {
        ICDCode code = new ICDCode();
        code.setItemId(0L);
        code.setActive(true);
        code.setDescription("H91." + System.nanoTime() % 1000);
        code.setCodeDescription("Presbycusis");
        ClientSession.Result saved = new ClientSession.Result();
        us.saveIcdCode(code, saved);
        saved.await();
        IcdCodeTableModel model = new IcdCodeTableModel(OMSUtil.getGuiLabels(), (GlobalSettings_US) OMSUtil.getGlobalSettings(), true);
        SwingUtilities.invokeAndWait(() ->
        {
            RemovableRowTable table = new RemovableRowTable();
            table.setModel(model);
            model.addRow(0);
            table.editCellAt(0, IcdCodeTableModel.CODE_COLUMN);
            ((JTextField) table.getEditorComponent()).setText(code.getDescription());
            table.getCellEditor().stopCellEditing();
        });
        assertEquals(code.getDescription(), model.getValueAt(0, IcdCodeTableModel.CODE_COLUMN));
        assertEquals("Presbycusis", model.getValueAt(0, IcdCodeTableModel.DESCRIPTION_COLUMN));
    }

    /**
     * The client's unapplied insurer payment applied to the claim as the claim list's Receive
     * Payment (ClaimPaymentDialog_US) applies it, at its proposed amount; answers the dialog's
     * texts before Apply.
     */
    private List<String> appliedToClaim(Client client, InsuranceClaim claim) throws Exception
    {
        ClientSession.Result unapplied = new ClientSession.Result();
        us.showClientPaymentById(client.getId(), unapplied);
        List<com.norvaza.oms.common.accounting.Payment> payments = new ArrayList<>((List) unapplied.await());
        SwingUtilities.invokeLater(() -> new com.norvaza.oms.gui.us.accounting.ClaimPaymentDialog_US(OMSClient.mainFrame, true, us, client, payments,
                claim.getClientOrder(), false, true, false, claim.getPrimaryInsurerId(), claim.getClaimId(), null).setVisible(true));
        Window dialog = null;
        for (long until = System.currentTimeMillis() + 20000; dialog == null && System.currentTimeMillis() < until; Thread.sleep(100))
        {
            for (Window w : Window.getWindows())
            {
                dialog = w.isShowing() && w instanceof com.norvaza.oms.gui.us.accounting.ClaimPaymentDialog_US ? w : dialog;
            }
        }
        Window shown = dialog;
        javax.swing.JTable rows = (javax.swing.JTable) find(shown, c -> c instanceof javax.swing.JTable);
        java.awt.Rectangle cell = rows.getCellRect(0, 2, true);
        ClientSession.click(rows, new java.awt.Point(cell.x + cell.width / 2, cell.y + cell.height / 2), java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
        List<String> texts = new ArrayList<>();
        Thread.sleep(500);
        SwingUtilities.invokeAndWait(() -> CompleteSaleJobTest.components(shown, JTextField.class).forEach(f -> texts.add(f.getText())));
        String apply = OMSClient.loadLabels().getString("APPLY_BUTTON");
        SwingUtilities.invokeAndWait(((JButton) find(shown, c -> c instanceof JButton && apply.equals(((JButton) c).getText())))::doClick);
        return texts;
    }

    /** An invoiced order of the client of 2400 by the current user, of which an insurer covers 1200. */
    private ClientOrderID insurerBilledOrder(Client client) throws Exception
    {
        return insurerBilledOrder(client, "1200");
    }

    private ClientOrderID insurerBilledOrder(Client client, String covered, com.norvaza.oms.common.order.SaleableSale... lines) throws Exception
    {
        Insurer insurer = null;
        for (Insurer i : OMSClient.getGlobalSettings().getPublicInsurers().values())
        {
            insurer = insurer == null && i.isActive() ? i : insurer;
        }
        return insurerBilledOrder(client, insurer, covered, lines);
    }

    private ClientOrderID insurerBilledOrder(Client client, Insurer insurer, String covered, com.norvaza.oms.common.order.SaleableSale... lines) throws Exception
    {
        ClientOrder_US order = order(client, insurer, covered, lines);
        AidOrder aid = new AidOrder();
        aid.setModelId(new com.norvaza.oms.common.product.HearingAidModelID(OMSClient.getGlobalSettings().getHearingAidModels().get(0).getModelId()));
        aid.setClientPrice(new BigDecimal("2400"));
        order.getAidOrders().add(aid);
        order.setDeliveryDate(new java.util.Date());
        return ((GUIController) us).omsService.createOrUpdateOrder(order, us.getCurrentUser().getUserId(), false, false);
    }

    /** The client's order of the lines, the insurer covering the amount under authorization PA-2207. */
    private ClientOrder_US order(Client client, Insurer insurer, String covered, com.norvaza.oms.common.order.SaleableSale... lines)
    {
        ClientOrder_US order = new ClientOrder_US();
        order.setClientId(new ClientID(client.getBranchId(), client.getId()));
        order.setTripId(client.getTripId());
        order.setPractitionerId(us.getCurrentUser().getUserId());
        order.getOtherProductsServices().addAll(List.of(lines));
        order.getInsurerCoverage().add(new InsurerOrderCoverage(null, insurer, "PA-2207", new BigDecimal(covered), null));
        return order;
    }

    /**
     * The order's pending claim marked as submitted to its insurer as ClaimPreparationDialog
     * saves it, then paid by the insurer as InsuranceClaimBulkPaymentDialog sends the payment;
     * the claim as the submitted claims' next load shows it.
     */
    private InsuranceClaim paidClaim(Client client, ClientOrderID orderId, String amount) throws Exception
    {
        InsuranceClaim claim = pendingClaim(orderId);
        claim.setSubmittedDate(DateTime.today(TimeZone.getDefault()));
        claim.setStatusId(2L);
        claim.setInsuranceClaimInsurerClaims(new ArrayList<InsuranceClaimInsurerClaim>(Collections.singletonList(
                new InsuranceClaimInsurerClaim(claim.getPrimaryInsurerId(), claim.getClaimId(), 2L, null, null, null, 0))));
        ClientSession.Result submitted = new ClientSession.Result();
        us.updateClaimDetails(claim, false, submitted);
        submitted.await();
        InsuranceClaimInsurerClaim insurerClaim = submittedClaim(orderId).getInsuranceClaimInsurerClaims().get(0);

        PaymentMethod method = OMSClient.getGlobalSettings().getPaymentMethods().get(0);
        ClientPayment_US payment = new ClientPayment_US();
        payment.setPublicInsurerId(insurerClaim.getInsurerId());
        payment.setClaimId(insurerClaim.getClaimId());
        payment.setPaymentAmount(new BigDecimal(amount));
        payment.setChequeNumber("EFT-" + System.nanoTime());
        payment.setTripId(client.getTripId());
        payment.setClientId(client.getId());
        payment.setPaymentMethodId(method.getItemId());
        payment.setMemo(method.getDescription());
        ClientSession.Result received = new ClientSession.Result();
        us.receiveBulkInsurerClaimPayments(new ArrayList<ClientPayment_US>(Collections.singletonList(payment)), received, false, false);
        received.await();
        return submittedClaim(orderId);
    }

    /** A new client of the US clinic, as the create client screens save it. */
    private Client newClient() throws Exception
    {
        GlobalSettings settings = OMSClient.getGlobalSettings();
        Client client = new Client();
        client.setSurname("Claim" + System.nanoTime());
        client.setGivenName("Cora");
        client.setStatus(1);
        client.setTelephones(new ArrayList<TelephoneDetails>());
        client.setLanguage((int) settings.getDefaultLanguage().getItemId());
        client.setSalutation((int) ((Salutation) settings.getActiveClientSalutations().get(0)).getItemId());
        client.setTripId((long) settings.getSchedulingLocation(us.getCurrentUser().getDefaultSchedulingLocation()).getTripId());
        client.setBirthdate(DateTime.forDateOnly(1950, 1, 2));
        client.setGender(2);
        client.setStreetNo("5");
        client.setStreet("Elm St");
        client.setCity("Albany");
        client.setCountryId(settings.getDefaultCountry().getItemId());
        client.setProvinceId(33);
        client.setPostalCode("12207");
        ClientSession.Result created = new ClientSession.Result();
        us.saveClient(client, created, true, false, true, null, false);
        return (Client) created.await();
    }

    /** The payment with the id among the undeposited payments of the Enter Bank Deposit list. */
    private List<?> undeposited(Long paymentId) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        us.loadDepositPayments(0L, loaded);
        return ((List<?>) loaded.await()).stream().filter(p -> p instanceof com.norvaza.oms.common.accounting.Payment
                && paymentId.equals(((com.norvaza.oms.common.accounting.Payment) p).getPaymentId())).toList();
    }

    private InsuranceClaim submittedClaim(ClientOrderID orderId) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        us.loadSubmittedInsuranceClaims(null, 0, OMSClient.getClaimsTrackingPagingLimit(), 0L, 0L, 0L, loaded, false);
        for (Object o : (List<?>) loaded.await())
        {
            if (((InsuranceClaim) o).getClientOrder().getOrderId() == orderId.getOrderId())
            {
                return (InsuranceClaim) o;
            }
        }
        return null;
    }

    private static Component find(Container container, Predicate<Component> wanted)
    {
        for (Component c : container.getComponents())
        {
            Component found = wanted.test(c) ? c : c instanceof Container ? find((Container) c, wanted) : null;
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    private HCFAFieldOverride listedOverride(long entryId) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        us.loadHcfaFieldOverrides(loaded);
        for (Object o : (List<?>) loaded.await())
        {
            if (((HCFAFieldOverride) o).getEntryId() == entryId)
            {
                return (HCFAFieldOverride) o;
            }
        }
        return null;
    }

    private InsuranceClaim pendingClaim(ClientOrderID orderId) throws Exception
    {
        ClientSession.Result loaded = new ClientSession.Result();
        us.loadPendingInsuranceClaims(0, OMSClient.getClaimsTrackingPagingLimit(), 0L, 0L, 0L, loaded);
        for (Object o : (List<?>) loaded.await())
        {
            InsuranceClaim claim = (InsuranceClaim) o;
            if (claim.getClientOrder().getOrderId() == orderId.getOrderId())
            {
                return claim;
            }
        }
        return null;
    }
}
