/*
 * Extends the client sales history panel with US insurance-claim handling: it adds claim, HCFA,
 * third-party payment, write-off and clawback entries to the popup menus built by the superclass,
 * and opens the claim dialogs and credit panels behind them. Each menu action stores a code in the
 * inherited pendingAction field, and sometimes the affected claim, before starting a controller
 * request with this panel as the callback. When the request finishes, handleSuccess reads that
 * code and the result's type to decide which dialog to show or which follow-up request to send.
 * The table model and the transaction table report claim history requests back through
 * propertyChange, which feeds the same callback path.
 */
package com.norvaza.oms.gui.us.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClientARTransaction;
import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.accounting.ClientPaymentOrderApplication;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.us.accounting.ClientCredit_US;
import com.norvaza.oms.common.us.accounting.ClientPayment_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimInsurerClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimStateChange;
import com.norvaza.oms.common.us.client.ClientInsuranceInformation;
import com.norvaza.oms.common.us.client.Client_US;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;
import com.norvaza.oms.gui.client.SalesHistoryPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.us.UsClaimActions;
import com.norvaza.oms.gui.us.accounting.InsuranceClaimInsurerClaimCreditPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * The pendingAction codes this class sets are 4, 5, 9, 22, 23, 29, 30, 31, 32, 33 and 34;
 * handleSuccess handles 5, 9, 29, 30, 31, 32, 33 and 34 itself and passes every other case to the
 * superclass, which also covers codes it resets to 1.
 */
public class SalesHistoryPanel_US extends SalesHistoryPanel implements PropertyChangeListener {
    /**
     * Picked once by initComponents; stays null when no template matches and is then passed as
     * null to printClaimReport.
     */
    private ReportTemplate hcfaTemplate;
    /**
     * Set just before the insurer payment dialog or the claim credit panel opens, then read and
     * cleared by handleSuccess when a Long result arrives under code 5 or 9.
     */
    private InsuranceClaimInsurerClaim selectedInsurerClaim;
    /**
     * Set by propertyChange for the two claim history events and consumed and cleared by
     * handleSuccess under codes 30 and 31.
     */
    private InsuranceClaim selectedClaim;

    /**
     * The casts below need the superclass to have created a SalesHistoryTableModel_US as
     * tableModel. Registering this panel with both the model and the table is how the claim
     * history events reach propertyChange.
     */
    public SalesHistoryPanel_US(MainWindowActions mainWindowActions, Client client, ClientNavigatorPanel clientNavigator) {
        super(mainWindowActions, client, clientNavigator);
        ((SalesHistoryTableModel_US) this.tableModel).setClient(client);
        ((SalesHistoryTableModel_US) this.tableModel).setPropertyChangeListener(this);
        transactionTable.setPropertyChangeListener(this);
        // Both mouse adapters are given this panel, so pointer movement and clicks on the
        // transaction table are handled with this panel's state.
        transactionTable.addMouseMotionListener(new SalesHistoryMouseMoveAdapter(this));
        transactionTable.addMouseListener(new SalesHistoryMouseButtonAdapter(this));
        initComponents();
    }

    /**
     * Scans the client's report templates for the first one whose report type is 24 and keeps it
     * as the template for HCFA claim forms.
     */
    private void initComponents() {
        for (Object obj : OMSClient.getReportTemplates()) {
            // Stops at the first match, so if several templates have type 24 the earliest in the
            // list wins.
            if (hcfaTemplate != null) {
                break;
            }
            // Entries in the template list that are not ReportTemplate instances are skipped.
            if (obj instanceof ReportTemplate) {
                ReportTemplate reportTemplate = (ReportTemplate) obj;
                if (reportTemplate.getReportType() == 24) {
                    hcfaTemplate = reportTemplate;
                }
            }
        }
    }

    /**
     * Builds the clawback menu item for a payment already applied to orders. Its click loads that
     * transaction's history, and the result goes to handleSuccess.
     */
    protected JMenuItem createHistoryMenuItem(ClientARTransaction clientARTransaction) {
        String title = OMSClient.loadLabels().getString("CLAWBACK_DIALOG_TITLE");
        JMenuItem jMenuItem = new JMenuItem(title, OMSClient.loadIcon("BLANK_ICON"));
        jMenuItem.addActionListener(event -> {
            // Code 33 makes handleSuccess open a ClawbackDialog with the loaded list and the
            // panel's selectedTransaction cast to ClientPayment_US, so the item relies on this
            // payment being the selected row.
            pendingAction = 33;
            controller.loadARTransactionHistory(null, clientARTransaction, this);
        });
        return jMenuItem;
    }

    protected JMenuItem createApplyToClaimMenuItem(ClientPayment clientPayment) {
        String title = OMSClient.loadLabels().getString("APPLY_TO_CLAIM_MENU_ITEM");
        JMenuItem jMenuItem = new JMenuItem(title, OMSClient.loadIcon("BLANK_ICON"));
        jMenuItem.addActionListener(event -> {
            pendingAction = 34;
            UsClaimActions usClaimActions = (UsClaimActions) controller;
            // Loads the client's submitted claims using the null and zero arguments as given;
            // handleSuccess under code 34 turns the list into a claim selection dialog.
            usClaimActions.loadSubmittedInsuranceClaims(clientPayment.getClientId(), null, null, 0L, 0L, 0L, this);
        });
        return jMenuItem;
    }

    @Override
    protected void customizePaymentMenu(ClientPayment clientPayment) {
        if (((ClientPayment_US) clientPayment).getPublicInsurerId() != null) {
            if (clientPayment.getOrderApplications() != null && !clientPayment.getOrderApplications().isEmpty()) {
                popupMenu.add(createHistoryMenuItem((ClientARTransaction) clientPayment), menuConstraints);
                GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
            }
            if (clientPayment.getOrderApplications() == null || clientPayment.getOrderApplications().isEmpty()) {
                popupMenu.add(createApplyToClaimMenuItem(clientPayment), menuConstraints);
                GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
            }
        }
    }

    @Override
    protected void addOrderHistoryItem(ClientOrder clientOrder) {
        List<ClientInsuranceInformation> insuranceInformation = (List<ClientInsuranceInformation>) (List) ((Client_US) client).getUsClientInsuranceInformation();
        long insuredInsurerId;
        boolean offerHcfa = false;
        boolean hasIndustrialTestingPayer = false;
        // Each of the client's insurance records is checked and the flags are combined with OR, so
        // one qualifying insurer is enough. For example, a VA payer plus an ordinary payer with
        // coverage on the order still offers HCFA.
        for (ClientInsuranceInformation clientInsuranceInformation : insuranceInformation) {
            insuredInsurerId = clientInsuranceInformation.getInsuredInsurerId();
            Insurer_US insurer = (Insurer_US) OMSUtil.getGlobalSettings().getInsurer(new InsurerID(insuredInsurerId, 1, null, true));
            // Third-party payers without coverage on this order and VA payers allow preparing an HCFA form
            offerHcfa = offerHcfa || (insurer.isInsurerThirdPartyPayer() && clientOrder.getInsurerCoverage(insurer) == null) || insurer.isVeteransAffairsThirdPartyPayer();
            hasIndustrialTestingPayer = hasIndustrialTestingPayer || insurer.isIndustrialTestingThirdPartyPayer();
        }
        // An industrial-testing payer offers the HCFA item even when it has coverage on this
        // order.
        if (offerHcfa || hasIndustrialTestingPayer) {
            JMenuItem jMenuItem = new JMenuItem();
            jMenuItem.setText(labels.getString("PREPARE_HCFA_BUTTON"));
            jMenuItem.setIcon(OMSClient.loadIcon("PREPARE_HCFA_COLOR_ICON"));
            jMenuItem.addActionListener(event -> this.openHcfaClaimForm((ClientOrder_US) clientOrder));
            popupMenu.add(jMenuItem, menuConstraints);
            GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
        }
        // Claim history and stored forms are offered only when the order has at least one
        // insurance claim.
        if (((ClientOrder_US) clientOrder).getInsuranceClaims() != null && !((ClientOrder_US) clientOrder).getInsuranceClaims().isEmpty()) {
            JMenuItem submittedClaimHistoryMenuItem = new JMenuItem();
            submittedClaimHistoryMenuItem.setText(labels.getString("CLAIM_HISTORY_MENU_ITEM"));
            submittedClaimHistoryMenuItem.setIcon(OMSClient.loadIcon("HISTORY_MENU_ICON"));
            submittedClaimHistoryMenuItem.addActionListener(event -> {
                // The order is stored in the inherited field because handleSuccess under code 32
                // reads this.clientOrder to attach the loaded state changes to its claims.
                this.clientOrder = (ClientOrder_US) clientOrder;
                pendingAction = 32;
                // The claims are copied into a new list before they are sent, so the request does
                // not receive the order's own list object.
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(((ClientOrder_US) this.clientOrder).getInsuranceClaims());
                ((UsClaimActions) controller).loadClaimStateChanges(arrayList, this);
            });
            popupMenu.add(submittedClaimHistoryMenuItem, menuConstraints);
            GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
            JMenu jMenu = new JMenu();
            jMenu.setText(labels.getString("VIEW_HCFA_BUTTON"));
            jMenu.setIcon(OMSClient.loadIcon("PDF_SMALL_ICON"));
            jMenu.setFont(GuiConstants.plainFont);
            for (InsuranceClaim insuranceClaim : (List<InsuranceClaim>) (List) ((ClientOrder_US) clientOrder).getInsuranceClaims()) {
                // Only claims with a repository id get an entry, so claims without a stored form
                // are left out of the submenu.
                if (insuranceClaim.getRepositoryId() != null) {
                    JMenuItem jMenuItem2 = new JMenuItem();
                    jMenuItem2.setText(labels.getString("CLAIM_NUMBER_LABEL") + " " + insuranceClaim.getClaimId());
                    jMenuItem2.setIcon(OMSClient.loadIcon("BLANK_ICON"));
                    jMenuItem2.setEnabled(insuranceClaim.getRepositoryId() != null);
                    jMenuItem2.addActionListener(event -> this.submitClaim((ClientOrder_US) clientOrder, insuranceClaim));
                    jMenu.add(jMenuItem2);
                }
            }
            // The submenu is attached only if at least one claim had a repository id, which avoids
            // an empty submenu.
            if (jMenu.getItemCount() > 0) {
                popupMenu.add(jMenu, menuConstraints);
                GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
            }
        }
        // A separator goes in before the superclass items, so the US entries appear above the base
        // order history entries.
        popupMenu.add(GUIUtil.getMultiColumnSeparator(menuConstraints), menuConstraints);
        GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
        super.addOrderHistoryItem(clientOrder);
    }

    @Override
    protected void addReceivePaymentMenuItems(JMenu jMenu, ClientOrder clientOrder, ResultCallback resultCallback) {
        if ((clientOrder instanceof ClientOrder_US) && ((ClientOrder_US) clientOrder).getInsuranceClaims() != null && !((ClientOrder_US) clientOrder).getInsuranceClaims().isEmpty()) {
            ClientOrder_US clientOrder_US = (ClientOrder_US) clientOrder;
            // A balance counts only when it is strictly above zero, so a zero or credit balance
            // leaves the related entries out. getOpenThirdPartyAmount is called with null as
            // shown.
            boolean hasClientBalance = clientOrder_US.calculateClientBalance(settings).compareTo(BigDecimal.ZERO) > 0;
            boolean hasThirdPartyBalance = clientOrder_US.getOpenThirdPartyAmount(null).compareTo(BigDecimal.ZERO) > 0;
            boolean showClientItem = clientOrder_US.calculateClientBalance(settings).compareTo(BigDecimal.ZERO) > 0;
            if (showClientItem) {
                String label = labels.getString("CLIENT_MENU");
                JMenuItem jMenuItem = new JMenuItem(label, OMSClient.loadIcon("CLIENT_ICON"));
                jMenuItem.addActionListener(event -> {
                    pendingAction = 5;
                    controller.showClientPaymentById(clientOrder_US.getClientId().getId(), resultCallback);
                });
                // The client payment item is built either way but is added only for users with
                // privilege 13.
                if (controller.getCurrentUser().hasPrivilege(13L)) {
                    jMenu.add(jMenuItem);
                }
            }
            // Group the open insurer claims by insurer
            HashMap claimsByInsurer = new HashMap();
            // The open insurer claims of every claim on the order are collected, with their
            // insurer ids. Example: claim A has insurer 7 open and insurer 9 closed, claim B has
            // insurer 7 open; the ids become {7} and both insurer-7 claims are kept.
            HashSet openInsurerIds = new HashSet();
            HashSet openInsurerClaims = new HashSet();
            Iterator claimIterator = clientOrder_US.getInsuranceClaims().iterator();
            while (claimIterator.hasNext()) {
                for (InsuranceClaimInsurerClaim insuranceClaimInsurerClaim : (List<InsuranceClaimInsurerClaim>) (List) ((InsuranceClaim) claimIterator.next()).getInsuranceClaimInsurerClaims()) {
                    // Closed insurer claims are dropped here, so neither they nor their insurers
                    // get a claim payment entry.
                    if (!insuranceClaimInsurerClaim.isInsurerClaimClosed()) {
                        openInsurerIds.add(insuranceClaimInsurerClaim.getInsurerId());
                        openInsurerClaims.add(insuranceClaimInsurerClaim);
                    }
                }
            }
            // For each open insurer id, the open claims are scanned again to build that insurer's
            // list. The cost grows with insurers times claims, which stays small for one order.
            for (Long insurerId : (Set<Long>) openInsurerIds) {
                ArrayList arrayList = new ArrayList();
                for (InsuranceClaimInsurerClaim insuranceClaimInsurerClaim : (Set<InsuranceClaimInsurerClaim>) openInsurerClaims) {
                    // The boxed id is unboxed, so this compares numeric values and not object
                    // identity.
                    if (insuranceClaimInsurerClaim.getInsurerId() == (insurerId).longValue()) {
                        arrayList.add(insuranceClaimInsurerClaim);
                    }
                }
                claimsByInsurer.put(insurerId, new ArrayList(arrayList));
            }
            // Privilege 19 gates every insurer entry, both the per-claim submenus and the direct
            // third-party items.
            if (controller.getCurrentUser().hasPrivilege(19L)) {
                if (hasClientBalance) {
                    // Insurer submenus are built only when the client balance is positive. Their
                    // order follows HashMap iteration, which is not fixed, so insurer order can
                    // change between openings.
                    for (Map.Entry entry : (Set<Map.Entry>) claimsByInsurer.entrySet()) {
                        Insurer insurer = settings.getInsurer(new InsurerID(((Long) entry.getKey()).longValue(), 1, null, true));
                        List list = (List) entry.getValue();
                        JMenu jMenu2 = new JMenu(insurer.getDescription());
                        jMenu2.setIcon(OMSClient.loadIcon("ENTER_3P_PAYMENT_MENU_ICON"));
                        jMenu2.setFont(GuiConstants.plainFont);
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            InsuranceClaimInsurerClaim insuranceClaimInsurerClaim2 = (InsuranceClaimInsurerClaim) it.next();
                            JMenuItem jMenuItem2 = new JMenuItem(labels.getString("CLAIM_NUMBER_LABEL") + " "
                                    + insuranceClaimInsurerClaim2.getClaimId(), OMSClient.loadIcon("BLANK_ICON"));
                            jMenuItem2.setFont(GuiConstants.plainFont);
                            // Each claim number opens the insurer payment dialog for that exact
                            // insurer claim on this order.
                            jMenuItem2.addActionListener(event -> openInsurerClaimPaymentDialog(insuranceClaimInsurerClaim2, clientOrder_US));
                            jMenu2.add(jMenuItem2);
                        }
                        // Privilege 114 is checked per insurer, so the submenu is built but not
                        // attached for users without it.
                        if (controller.getCurrentUser().hasPrivilege(114L)) {
                            jMenu.add(jMenu2);
                        }
                    }
                }
                // Insurers that still have coverage on the order but no open insurer claim get a
                // plain third-party payment item. This needs order coverage, at least one claim
                // and a positive open third-party amount.
                if (clientOrder_US.getInsurerCoverage() != null && !clientOrder_US.getInsuranceClaims().isEmpty() && hasThirdPartyBalance) {
                    for (ClientInsuranceInformation clientInsuranceInformation : (List<ClientInsuranceInformation>) (List) ((Client_US) client).getUsClientInsuranceInformation()) {
                        Insurer insurer2 = settings.getInsurer(new InsurerID(clientInsuranceInformation.getInsuredInsurerId(), 1, null, true));
                        // An insurer is listed here only when it has no open insurer claim and its
                        // covered amount on the order is above zero, so no insurer shows up both
                        // as a submenu and as a direct item.
                        if (!openInsurerIds.contains(insurer2.getId()) && clientOrder_US.getInsurerCoverage(insurer2) != null && clientOrder_US.getInsurerCoverage(insurer2).getCoveredAmount().compareTo(BigDecimal.ZERO) > 0) {
                            JMenuItem jMenuItem3 = new JMenuItem(insurer2.getDescription(), OMSClient.loadIcon("BLANK_ICON"));
                            jMenuItem3.setFont(GuiConstants.plainFont);
                            jMenuItem3.addActionListener(event -> {
                                // Code 22 tells handleSuccess that this is a third-party payment;
                                // the request carries only the order id, not the chosen insurer.
                                pendingAction = 22;
                                controller.receiveThirdPartyPayment(new ClientOrderID(clientOrder_US.getOrderId()), resultCallback);
                            });
                            jMenu.add(jMenuItem3);
                        }
                    }
                }
            }
            // The menu is attached even when it has no usable entries, but it is disabled unless
            // some client or third-party balance is positive.
            jMenu.setEnabled(showClientItem || hasThirdPartyBalance || hasClientBalance);
            popupMenu.add(jMenu, menuConstraints);
            GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
        } else {
            // Orders without claims keep the base receive-payment behavior.
            super.addReceivePaymentMenuItems(jMenu, clientOrder, resultCallback);
        }
    }

    @Override
    protected void addWriteOffMenuItems(JMenu jMenu, ClientOrder clientOrder, ResultCallback resultCallback) {
        // Privilege 26 is part of the test, so a user without it sees the superclass write-off
        // menu even for a US order with claims.
        if ((clientOrder instanceof ClientOrder_US) && ((ClientOrder_US) clientOrder).getInsuranceClaims() != null && !((ClientOrder_US) clientOrder).getInsuranceClaims().isEmpty() && controller.getCurrentUser().hasPrivilege(26L)) {
            ClientOrder_US clientOrder_US = (ClientOrder_US) clientOrder;
            boolean hasClientBalance = clientOrder_US.calculateClientBalance(settings).compareTo(BigDecimal.ZERO) > 0;
            boolean hasThirdPartyBalance = clientOrder_US.getOpenThirdPartyAmount(null).compareTo(BigDecimal.ZERO) > 0;
            boolean showClientItem = clientOrder_US.calculateClientBalance(settings).compareTo(BigDecimal.ZERO) > 0;
            if (showClientItem) {
                String label = labels.getString("CLIENT_MENU");
                JMenuItem jMenuItem = new JMenuItem(label, OMSClient.loadIcon("CLIENT_ICON"));
                jMenuItem.addActionListener(event -> {
                    // Code 9 is also the code used by the insurer claim credit panel, so
                    // handleSuccess tells the two apart only by whether a Long result arrives and
                    // selectedInsurerClaim is set.
                    pendingAction = 9;
                    controller.writeOffClientBalance(clientOrder, client, resultCallback);
                });
                jMenu.add(jMenuItem);
            }
            // Group the open insurer claims by insurer
            HashMap claimsByInsurer = new HashMap();
            HashSet openInsurerIds = new HashSet();
            HashSet openInsurerClaims = new HashSet();
            Iterator claimIterator = clientOrder_US.getInsuranceClaims().iterator();
            while (claimIterator.hasNext()) {
                for (InsuranceClaimInsurerClaim insuranceClaimInsurerClaim : (List<InsuranceClaimInsurerClaim>) (List) ((InsuranceClaim) claimIterator.next()).getInsuranceClaimInsurerClaims()) {
                    if (!insuranceClaimInsurerClaim.isInsurerClaimClosed()) {
                        openInsurerIds.add(insuranceClaimInsurerClaim.getInsurerId());
                        openInsurerClaims.add(insuranceClaimInsurerClaim);
                    }
                }
            }
            for (Long insurerId : (Set<Long>) openInsurerIds) {
                ArrayList arrayList = new ArrayList();
                for (InsuranceClaimInsurerClaim insuranceClaimInsurerClaim : (Set<InsuranceClaimInsurerClaim>) openInsurerClaims) {
                    if (insuranceClaimInsurerClaim.getInsurerId() == (insurerId).longValue()) {
                        arrayList.add(insuranceClaimInsurerClaim);
                    }
                }
                claimsByInsurer.put(insurerId, new ArrayList(arrayList));
            }
            // As with payments, insurer claim submenus need a positive client balance, and each
            // one is attached only for users with privilege 114.
            if (hasClientBalance) {
                for (Map.Entry entry : (Set<Map.Entry>) claimsByInsurer.entrySet()) {
                    Insurer insurer = settings.getInsurer(new InsurerID(((Long) entry.getKey()).longValue(), 1, null, true));
                    List list = (List) entry.getValue();
                    JMenu jMenu2 = new JMenu(insurer.getDescription());
                    jMenu2.setIcon(OMSClient.loadIcon("ENTER_3P_PAYMENT_MENU_ICON"));
                    jMenu2.setFont(GuiConstants.plainFont);
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        InsuranceClaimInsurerClaim insuranceClaimInsurerClaim2 = (InsuranceClaimInsurerClaim) it.next();
                        JMenuItem jMenuItem2 = new JMenuItem(labels.getString("CLAIM_NUMBER_LABEL") + " "
                                + insuranceClaimInsurerClaim2.getClaimId(), OMSClient.loadIcon("BLANK_ICON"));
                        jMenuItem2.setFont(GuiConstants.plainFont);
                        // Here a claim number opens the claim credit panel instead of the payment
                        // dialog.
                        jMenuItem2.addActionListener(event -> showInsurerClaimCreditPanel(insuranceClaimInsurerClaim2, clientOrder_US));
                        jMenu2.add(jMenuItem2);
                    }
                    if (controller.getCurrentUser().hasPrivilege(114L)) {
                        jMenu.add(jMenu2);
                    }
                }
            }
            // Third-party write-off items follow the same rules as the receive-payment fallback:
            // coverage above zero and no open insurer claim for that insurer.
            if (clientOrder_US.getInsurerCoverage() != null && !clientOrder_US.getInsuranceClaims().isEmpty() && hasThirdPartyBalance) {
                for (ClientInsuranceInformation clientInsuranceInformation : (List<ClientInsuranceInformation>) (List) ((Client_US) client).getUsClientInsuranceInformation()) {
                    Insurer insurer2 = settings.getInsurer(new InsurerID(clientInsuranceInformation.getInsuredInsurerId(), 1, null, true));
                    if (!openInsurerIds.contains(insurer2.getId()) && clientOrder_US.getInsurerCoverage(insurer2) != null && clientOrder_US.getInsurerCoverage(insurer2).getCoveredAmount().compareTo(BigDecimal.ZERO) > 0) {
                        JMenuItem jMenuItem3 = new JMenuItem(insurer2.getDescription(), OMSClient.loadIcon("BLANK_ICON"));
                        jMenuItem3.setFont(GuiConstants.plainFont);
                        jMenuItem3.addActionListener(event -> {
                            // Code 23 marks a third-party write-off; unlike the receive-payment
                            // item, the chosen insurer is passed to the controller along with the
                            // order id.
                            pendingAction = 23;
                            controller.writeOffThirdPartyBalance(new ClientOrderID(clientOrder_US.getOrderId()), insurer2, resultCallback);
                        });
                        jMenu.add(jMenuItem3);
                    }
                }
            }
            // The menu is enabled only when some balance is positive, so a fully settled order
            // shows it greyed out.
            jMenu.setEnabled(showClientItem || hasThirdPartyBalance || hasClientBalance);
            popupMenu.add(jMenu, menuConstraints);
            GUIUtil.updateMultiColumnConstraints(menuConstraints, popupMenu);
        } else {
            super.addWriteOffMenuItems(jMenu, clientOrder, resultCallback);
        }
    }

    @Override
    protected JMenuItem createApplyPaymentItem(ClientPayment clientPayment, ResultCallback resultCallback) {
        ClientPayment_US clientPayment2 = (ClientPayment_US) clientPayment;
        String label = labels.getString("APPLY_TO_INVOICE_MENU_ITEM");
        JMenuItem jMenuItem = new JMenuItem(label, OMSClient.loadIcon("BLANK_ICON"));
        // The item is disabled when nothing is left to apply, when the payment has an NSF entry,
        // or when it is linked to a public insurer. Those insurer payments are applied through the
        // apply-to-claim item added by customizePaymentMenu.
        if (clientPayment.getUnusedAmount().compareTo(BigDecimal.ZERO) <= 0 || clientPayment.getNSFEntryId() != null || clientPayment2.getPublicInsurerId() != null) {
            jMenuItem.setEnabled(false);
        } else {
            jMenuItem.addActionListener(event -> {
                pendingAction = 4;
                if (clientPayment2.getPublicInsurerId() != null) {
                    UsClaimActions usClaimActions = (UsClaimActions) controller;
                    usClaimActions.loadClientOpenInvoices(clientPayment.getClientId(), resultCallback);
                } else {
                    controller.applyPaymentToInvoice(clientPayment.getClientId().longValue(), resultCallback);
                }
            });
        }
        return jMenuItem;
    }

    /**
     * The claim and code 5 are stored before the dialog opens, so a Long result reported to this
     * panel moves that insurer claim to status 5 in handleSuccess.
     */
    private void openInsurerClaimPaymentDialog(InsuranceClaimInsurerClaim insurerClaim, ClientOrder_US clientOrder) {
        this.selectedInsurerClaim = insurerClaim;
        pendingAction = 5;
        // The dialog is modal and is given the amount due for this claim's insurer on the order;
        // setVisible blocks until it closes.
        com.norvaza.oms.gui.us.order.InsurerPaymentDialog insurerPaymentDialog = new com.norvaza.oms.gui.us.order.InsurerPaymentDialog(GUIUtil.getOMSParentFrame(), true, client, insurerClaim.getInsurerId(), insurerClaim.getClaimId(), clientOrder.calculateAmountDue(settings, insurerClaim.getInsurerId()), controller, clientOrder, this);
        insurerPaymentDialog.addWindowListenerToBringDialogToFront();
        insurerPaymentDialog.setVisible(true);
    }

    /**
     * Opens a tab for crediting one insurer claim. The claim and code 9 are stored first, so a
     * Long result later moves the claim to status 6.
     */
    private void showInsurerClaimCreditPanel(InsuranceClaimInsurerClaim insurerClaim, ClientOrder_US clientOrder) {
        this.selectedInsurerClaim = insurerClaim;
        this.pendingAction = 9;
        try {
            Object[] objArr = {clientOrder, settings};
            // The credit class is named in the label bundle and built by reflection from the order
            // and settings; it must produce a ClientCredit_US or the cast fails.
            ClientCredit_US clientCredit_US = (ClientCredit_US) ConstructorUtils.invokeConstructor(Class.forName(labels.getString("CLIENT_CREDIT_OBJECT_CLASS")), objArr);
            // Tying the credit to the insurer and claim number marks it as an insurer claim
            // credit, which openCreditDetails later recognizes by the public insurer id.
            clientCredit_US.setPublicInsurerId(insurerClaim.getInsurerId());
            clientCredit_US.setClaimId(insurerClaim.getClaimId());
            Insurer insurer = settings.getInsurer(new InsurerID(insurerClaim.getInsurerId(), 1, null, true));
            // The panel title combines the insurer description with a transaction type label.
            String str = insurer.getDescription() + " " + labels.getString("AR_TRANSACTION_TYPE_6");
            InsuranceClaimInsurerClaimCreditPanel insuranceClaimInsurerClaimCreditPanel = new InsuranceClaimInsurerClaimCreditPanel(controller, clientCredit_US, client, clientOrder, false, str, this);
            insuranceClaimInsurerClaimCreditPanel.setInsurerClaim(insurerClaim);
            controller.getOMSClient().getTabbedPane().addTab(labels.getString("CREATE_CREDIT_PANEL_TITLE"), OMSClient.loadIcon("TAB_RETURN_ITEMS_ICON"), insuranceClaimInsurerClaimCreditPanel);
        } catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to show credit panel", e);
        }
    }

    @Override
    protected void showEditPaymentDialog(ClientPayment clientPayment, PropertyChangeListener propertyChangeListener) {
        if ((clientPayment instanceof ClientPayment_US) && ((ClientPayment_US) clientPayment).getPublicInsurerId() != null) {
            com.norvaza.oms.gui.us.order.ClaimNumberPaymentDialog_US claimNumberPaymentDialog_US = new com.norvaza.oms.gui.us.order.ClaimNumberPaymentDialog_US(GUIUtil.getOMSParentFrame(), true, controller, client, clientPayment, ((ClientPayment_US) clientPayment).getClaimId());
            claimNumberPaymentDialog_US.addPropertyChangeListener(propertyChangeListener);
            claimNumberPaymentDialog_US.addWindowListenerToBringDialogToFront();
            claimNumberPaymentDialog_US.setVisible(true);
        } else {
            super.showEditPaymentDialog(clientPayment, propertyChangeListener);
        }
    }

    @Override
    protected void openCreditDetails() {
        if ((selectedTransaction instanceof ClientCredit_US) && ((ClientCredit_US) selectedTransaction).getPublicInsurerId() != null) {
            // The credit's order is looked up among the orders the table model already holds, not
            // requested from the controller.
            ClientOrder_US clientOrder = (ClientOrder_US) this.tableModel.getClientOrderById(((Credit) selectedTransaction).getOrderId());
            InsuranceClaimInsurerClaimCreditPanel insuranceClaimInsurerClaimCreditPanel = new InsuranceClaimInsurerClaimCreditPanel(controller, (Credit) selectedTransaction, client, clientOrder, false, null, this);
            controller.getOMSClient().getTabbedPane().addTab(labels.getString("CREDIT_DETAILS_PANEL_TITLE"), OMSClient.loadIcon("TAB_RETURN_ITEMS_ICON"), insuranceClaimInsurerClaimCreditPanel);
        } else {
            super.openCreditDetails();
        }
    }

    /**
     * Shows the submitted claim history for an order, with no claim preselected; if the user asks
     * for an HCFA form, that claim is recreated through the controller.
     */
    private void showHcfaBillingDialog(ClientOrder_US clientOrder) {
        com.norvaza.oms.gui.us.billing.SubmittedClaimHistoryDialog submittedClaimHistoryDialog = new com.norvaza.oms.gui.us.billing.SubmittedClaimHistoryDialog(GUIUtil.getOMSParentFrame(), true, clientOrder, null);
        submittedClaimHistoryDialog.addWindowListenerToBringDialogToFront();
        submittedClaimHistoryDialog.setVisible(true);
        // A form is requested only when the dialog was not cancelled and HCFA was explicitly
        // requested. The claim, its order and its repository id are all taken from the dialog.
        if (!submittedClaimHistoryDialog.getCancelled() && submittedClaimHistoryDialog.getHcfaRequested()) {
            ((UsClaimActions) controller).createClaim(client, submittedClaimHistoryDialog.getClaim().getClientOrder(), submittedClaimHistoryDialog.getClaim().getRepositoryId(), submittedClaimHistoryDialog.getClaim(), false, this);
        }
    }

    /**
     * Same flow as showHcfaBillingDialog, but it starts from one claim and that claim's own order.
     */
    private void showClaimBillingDialog(InsuranceClaim claim) {
        com.norvaza.oms.gui.us.billing.SubmittedClaimHistoryDialog submittedClaimHistoryDialog = new com.norvaza.oms.gui.us.billing.SubmittedClaimHistoryDialog(GUIUtil.getOMSParentFrame(), true, claim.getClientOrder(), claim);
        submittedClaimHistoryDialog.addWindowListenerToBringDialogToFront();
        submittedClaimHistoryDialog.setVisible(true);
        if (!submittedClaimHistoryDialog.getCancelled() && submittedClaimHistoryDialog.getHcfaRequested()) {
            ((UsClaimActions) controller).createClaim(client, submittedClaimHistoryDialog.getClaim().getClientOrder(), submittedClaimHistoryDialog.getClaim().getRepositoryId(), submittedClaimHistoryDialog.getClaim(), false, this);
        }
    }

    /**
     * Lets the user edit a claim's notes and saves them through the controller.
     */
    private void showClaimNotesDialog(InsuranceClaim claim) {
        com.norvaza.oms.gui.us.billing.ClaimHistoryDialog claimHistoryDialog = new com.norvaza.oms.gui.us.billing.ClaimHistoryDialog(GUIUtil.getOMSParentFrame(), true, claim);
        claimHistoryDialog.addWindowListenerToBringDialogToFront();
        claimHistoryDialog.setVisible(true);
        // Notes are copied onto the claim object only when the dialog was saved and not cancelled,
        // so a cancelled edit leaves the claim untouched.
        if (!claimHistoryDialog.isCancelled() && claimHistoryDialog.isSaved()) {
            claim.setNotes(claimHistoryDialog.getNotes());
            ((UsClaimActions) controller).updateClaimDetails(claim, true, this);
        }
    }

    /**
     * Rebuilds the stored form for an existing claim using its repository id.
     */
    private void submitClaim(ClientOrder_US clientOrder, InsuranceClaim claim) {
        ((UsClaimActions) controller).createClaim(client, clientOrder, claim.getRepositoryId(), claim, false, this);
    }

    /**
     * Prints an HCFA form for the order, reusing its first pending claim or else building a new,
     * unsaved claim.
     */
    private void openHcfaClaimForm(ClientOrder_US clientOrder) {
        InsuranceClaim insuranceClaim = null;
        // Existing claims are considered only if the order is marked for insurance submission;
        // otherwise a new claim is always built.
        if (clientOrder.isToBeSubmittedToInsurance() && clientOrder.getInsuranceClaims() != null && !clientOrder.getInsuranceClaims().isEmpty()) {
            for (InsuranceClaim claim : (List<InsuranceClaim>) (List) clientOrder.getInsuranceClaims()) {
                // The null check keeps the first pending claim; later pending claims are ignored.
                if (insuranceClaim == null && claim.isInsuranceClaimPending()) {
                    insuranceClaim = claim;
                }
            }
        }
        if (insuranceClaim == null) {
            InsuranceClaim insuranceClaim2 = new InsuranceClaim();
            insuranceClaim2.setBranchId(controller.getCurrentUser().getBranchId());
            // Claim id 0 marks the claim as new; the print call below passes false for it and true
            // for any reused claim. For example, reusing claim 12 gives 12 != 0, which is true.
            insuranceClaim2.setClaimId(0L);
            insuranceClaim2.setOrderId(clientOrder.getOrderId());
            // A new claim starts at status 1 and under the current user's branch, with its
            // binaural flag taken from the order.
            insuranceClaim2.setStatusId(1L);
            insuranceClaim2.setBinaural(clientOrder.isBinauralOrderForClaims(settings));
            insuranceClaim = insuranceClaim2;
        }
        ((UsClaimActions) controller).printClaimReport(hcfaTemplate, insuranceClaim, clientOrder.getClientId(), insuranceClaim.getClaimId() != 0L, false, this);
    }

    /**
     * Updates an insurer claim's status locally, then saves it under code 29, so the completion
     * reloads the transaction list.
     */
    private void setInsurerClaimStatus(InsuranceClaimInsurerClaim insurerClaim, long statusId) {
        insurerClaim.setStatusId(statusId);
        this.pendingAction = 29;
        ((UsClaimActions) controller).updateInsurerClaimDetails(insurerClaim, true, this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // viewSubmittedClaimHistory leads to the claim billing dialog (code 31) and
        // viewPendingClaimHistory to the notes dialog (code 30). In both cases the claim's state
        // changes are loaded first as a one-element list.
        if (propertyChangeEvent.getPropertyName().equals("viewSubmittedClaimHistory")) {
            this.selectedClaim = (InsuranceClaim) propertyChangeEvent.getNewValue();
            this.pendingAction = 31;
            ArrayList arrayList = new ArrayList();
            arrayList.add(this.selectedClaim);
            ((UsClaimActions) controller).loadClaimStateChanges(arrayList, this);
        } else if (propertyChangeEvent.getPropertyName().equals("viewPendingClaimHistory")) {
            this.selectedClaim = (InsuranceClaim) propertyChangeEvent.getNewValue();
            this.pendingAction = 30;
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(this.selectedClaim);
            ((UsClaimActions) controller).loadClaimStateChanges(arrayList2, this);
        } else {
            // Any other property event keeps the base panel behavior.
            super.propertyChange(propertyChangeEvent);
        }
    }

    @Override
    public void handleSuccess(Object obj) {
        // A Long result after the insurer payment dialog (5) or the claim credit panel (9) moves
        // the stored insurer claim to status 5 or 6. That save runs under code 29, and the stored
        // claim is then cleared.
        if ((obj instanceof Long) && (this.pendingAction == 9 || this.pendingAction == 5)) {
            if (this.pendingAction == 9) {
                setInsurerClaimStatus(this.selectedInsurerClaim, 6);
            } else if (this.pendingAction == 5) {
                setInsurerClaimStatus(this.selectedInsurerClaim, 5);
            }
            this.selectedInsurerClaim = null;
        } else if (this.pendingAction == 29) {
            this.pendingAction = 1;
            loadTransactions(0);
            this.reloadPending = false;
        } else if ((obj instanceof List) && this.pendingAction == 32) {
            List<InsuranceClaimStateChange> list = (List) obj;
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            for (InsuranceClaim insuranceClaim : (List<InsuranceClaim>) (List) ((ClientOrder_US) this.clientOrder).getInsuranceClaims()) {
                insuranceClaim.setClientOrder((ClientOrder_US) this.clientOrder);
                insuranceClaim.setInsuranceClaimStateChange(new ArrayList());
                // Move each state change to its claim
                Iterator<InsuranceClaimStateChange> changeIterator = list.iterator();
                while (changeIterator.hasNext()) {
                    InsuranceClaimStateChange insuranceClaimStateChange = changeIterator.next();
                    if (insuranceClaimStateChange.getClaimId() == insuranceClaim.getClaimId()) {
                        insuranceClaim.getInsuranceClaimStateChanges().add(insuranceClaimStateChange);
                        changeIterator.remove();
                    }
                }
                // Claims are split into pending and submitted so the right dialog can be chosen.
                if (insuranceClaim.isInsuranceClaimPending()) {
                    arrayList.add(insuranceClaim);
                } else {
                    arrayList2.add(insuranceClaim);
                }
            }
            // A single pending claim with no submitted claims goes straight to the notes dialog.
            // Any other mix opens the submitted history dialog.
            if (arrayList.size() == 1 && arrayList2.isEmpty()) {
                showClaimNotesDialog((InsuranceClaim) arrayList.get(0));
            } else {
                // The history dialog receives a reduced copy of the order that carries only the
                // submitted claims, so pending claims are not listed there.
                ClientOrder_US clientOrder_US = new ClientOrder_US();
                clientOrder_US.setOrderId(this.clientOrder.getOrderId());
                clientOrder_US.setClientId(this.clientOrder.getClientId());
                clientOrder_US.setInvoiceNumber(this.clientOrder.getInvoiceNumber());
                clientOrder_US.setClientName(this.clientOrder.getClientName());
                clientOrder_US.setInsuranceClaims(arrayList2);
                clientOrder_US.setToBeSubmittedToInsurance(true);
                clientOrder_US.setTripId(this.clientOrder.getTripId());
                showHcfaBillingDialog(clientOrder_US);
            }
        } else if ((obj instanceof List) && (this.pendingAction == 31 || this.pendingAction == 30)) {
            List<InsuranceClaimStateChange> list2 = (List) obj;
            this.selectedClaim.setInsuranceClaimStateChange(list2);
            if (this.pendingAction == 31) {
                showClaimBillingDialog(this.selectedClaim);
            } else {
                showClaimNotesDialog(this.selectedClaim);
            }
            this.selectedClaim = null;
        } else if (this.pendingAction == 33) {
            this.pendingAction = 1;
            com.norvaza.oms.gui.us.billing.ClawbackDialog clawbackDialog = new com.norvaza.oms.gui.us.billing.ClawbackDialog(GUIUtil.getOMSParentFrame(), true, controller, (ClientPayment_US) this.selectedTransaction, (List) obj, client, this);
            clawbackDialog.addWindowListenerToBringDialogToFront();
            clawbackDialog.setVisible(true);
        } else if (this.pendingAction == 34 && (obj instanceof List)) {
            List list3 = (List) obj;
            ClientPayment_US clientPayment_US = (ClientPayment_US) this.selectedTransaction;
            this.pendingAction = 1;
            // Sorting uses the claims' natural order, so the list items must be mutually
            // comparable.
            Collections.sort(list3);
            ArrayList arrayList3 = new ArrayList();
            for (InsuranceClaim insuranceClaim2 : (List<InsuranceClaim>) list3) {
                for (InsuranceClaimInsurerClaim insuranceClaimInsurerClaim : (List<InsuranceClaimInsurerClaim>) (List) insuranceClaim2.getInsuranceClaimInsurerClaims()) {
                    if (!insuranceClaimInsurerClaim.isInsurerClaimClosed()) {
                        // Each open insurer claim is linked to its parent claim, because after the
                        // selection the order is reached through
                        // getInsuranceClaim().getClientOrder().
                        insuranceClaimInsurerClaim.setInsuranceClaim(insuranceClaim2);
                        arrayList3.add(insuranceClaimInsurerClaim);
                    }
                }
            }
            com.norvaza.oms.gui.us.order.ClaimSelectionDialog claimSelectionDialog = new com.norvaza.oms.gui.us.order.ClaimSelectionDialog(GUIUtil.getOMSParentFrame(), true, arrayList3);
            claimSelectionDialog.addWindowListenerToBringDialogToFront();
            claimSelectionDialog.setVisible(true);
            if (!claimSelectionDialog.isCancelled() && claimSelectionDialog.isConfirmed()) {
                InsuranceClaimInsurerClaim selectedClaim = claimSelectionDialog.getSelectedClaim();
                ClientOrder_US clientOrder = selectedClaim.getInsuranceClaim().getClientOrder();
                clientPayment_US.setClaimId(selectedClaim.getClaimId());
                clientPayment_US.setPublicInsurerId(selectedClaim.getInsurerId());
                BigDecimal calculateClientBalance = clientOrder.calculateClientBalance(settings);
                // The amount applied is the smaller of the payment's unused amount and the order's
                // client balance. Example: 150 unused against a balance of 100 applies 100.
                BigDecimal unusedAmount = clientPayment_US.getUnusedAmount().min(calculateClientBalance);
                ArrayList arrayList4 = new ArrayList();
                arrayList4.add(new ClientPaymentOrderApplication(clientOrder.getOrderId(), clientOrder.getInvoiceNumber(), unusedAmount, clientOrder.getAccountingID()));
                ((ClientPayment_US) this.selectedTransaction).setOrderApplications(arrayList4);
                // The payment's order applications are replaced by the single new entry, then the
                // payment is saved with its own memo and trip, and the result is reported back to
                // this panel.
                controller.savePayment(clientPayment_US, clientPayment_US.getMemo(), null, clientPayment_US.getTripId(), this);
            }
        } else {
            // Results that match none of the US codes or types are handled by the base panel.
            super.handleSuccess(obj);
        }
    }
}
