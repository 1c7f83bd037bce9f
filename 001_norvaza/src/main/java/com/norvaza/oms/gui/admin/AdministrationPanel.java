/*
 * Builds the setup screen as a split pane with a tree of settings entries on the left and a card
 * panel on the right, where each entry's panel is one card. buildTree creates each panel the
 * current user may see, makes it the user object of a tree node and adds it to the card panel
 * under a name built from the panel's text, sometimes with a label appended. Selecting a leaf, or
 * clicking certain inner nodes, turns the node back into that name and shows the card. Referrer
 * types, physician types and text snippet categories get their children later through
 * handleSuccess, steered by loadType.
 */
package com.norvaza.oms.gui.admin;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Country;
import com.norvaza.oms.common.client.PhysicianType;
import com.norvaza.oms.common.document.medicalreporting.TextSnippetCategory;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.batch.quickbooks.QuickBooksAccountingSyncConfigurationPanel;
import com.norvaza.oms.gui.admin.accounting.RevenueGroupListPanel;
import com.norvaza.oms.gui.admin.chat.ChatConfigurationPanel;
import com.norvaza.oms.gui.admin.common.AdminTreeNode;
import com.norvaza.oms.gui.admin.document.medicalreporting.TextSnippetCategoryEditingPanel;
import com.norvaza.oms.gui.admin.document.medicalreporting.TextSnippetEditingPanel;
import com.norvaza.oms.gui.admin.form.FormsRequestConfigurationPanel;
import com.norvaza.oms.gui.admin.form.FormsRequestTabletListPanel;
import com.norvaza.oms.gui.admin.form.HTMLFormListPanel;
import com.norvaza.oms.gui.admin.heidihealth.HeidiHealthConfigurationPanel;
import com.norvaza.oms.gui.admin.insurer.InsurerListPanel;
import com.norvaza.oms.gui.admin.marketing.ClientTypePanel;
import com.norvaza.oms.gui.admin.marketing.DocumentCategoryPanel;
import com.norvaza.oms.gui.admin.marketing.DocumentWorkflowStatusPanel;
import com.norvaza.oms.gui.admin.marketing.MarketingCampaignTemplateListPanel;
import com.norvaza.oms.gui.admin.marketing.PhysicianListPanel;
import com.norvaza.oms.gui.admin.marketing.ReferralSourceEditingPanel;
import com.norvaza.oms.gui.admin.marketing.ReferrerTypeEditingPanel;
import com.norvaza.oms.gui.admin.marketing.ServicePlanPanel;
import com.norvaza.oms.gui.admin.payment.OnlinePaymentConfigurationPanel;
import com.norvaza.oms.gui.admin.payment.PaymentMethodListPanel;
import com.norvaza.oms.gui.admin.payment.PaymentServiceConfigurationPanel;
import com.norvaza.oms.gui.admin.product.AccessoryPricingPanel;
import com.norvaza.oms.gui.admin.product.AudiometerListPanel;
import com.norvaza.oms.gui.admin.product.AudiometerPanel;
import com.norvaza.oms.gui.admin.product.BatteryPricingPanel;
import com.norvaza.oms.gui.admin.product.BundlePricingPanel;
import com.norvaza.oms.gui.admin.product.DiscountReasonPanel;
import com.norvaza.oms.gui.admin.product.DocumentSettingsPanel;
import com.norvaza.oms.gui.admin.product.HearingAidPricingPanel;
import com.norvaza.oms.gui.admin.product.JournalEntryTypePanel;
import com.norvaza.oms.gui.admin.product.ManufacturerConfigurationPanel;
import com.norvaza.oms.gui.admin.product.ManufacturerOptionPricingPanel;
import com.norvaza.oms.gui.admin.product.NoteTypePanel;
import com.norvaza.oms.gui.admin.product.OrderableItemPricingPanel;
import com.norvaza.oms.gui.admin.product.PhysicianTypePanel;
import com.norvaza.oms.gui.admin.product.RecallStatusPanel;
import com.norvaza.oms.gui.admin.product.RecallTypePanel;
import com.norvaza.oms.gui.admin.product.RepairPricingPanel;
import com.norvaza.oms.gui.admin.product.RepairReasonPanel;
import com.norvaza.oms.gui.admin.product.RepairTypePanel;
import com.norvaza.oms.gui.admin.product.SendingEmailPanel;
import com.norvaza.oms.gui.admin.product.ServicePricingPanel;
import com.norvaza.oms.gui.admin.product.ThirdPartyEmailPanel;
import com.norvaza.oms.gui.admin.scheduling.EventTypeListPanel;
import com.norvaza.oms.gui.admin.scheduling.SchedulingConfigurationPanel;
import com.norvaza.oms.gui.admin.scheduling.SchedulingResourceListPanel;
import com.norvaza.oms.gui.admin.scheduling.SchedulingResourcePanel;
import com.norvaza.oms.gui.admin.scheduling.SchedulingResourceTypeListPanel;
import com.norvaza.oms.gui.admin.scheduling.onlinebooking.OnlineBookingConfigurationPanel;
import com.norvaza.oms.gui.admin.security.SecuritySettingsPanel;
import com.norvaza.oms.gui.admin.sms.SmsMessagingConfigurationPanel;
import com.norvaza.oms.gui.admin.telehealth.VideoConferencePlatformConfigurationPanel;
import com.norvaza.oms.gui.admin.template.CorrespondenceTemplateListPanel;
import com.norvaza.oms.gui.admin.template.EmailCampaignsTemplateListPanel;
import com.norvaza.oms.gui.admin.template.EmailHeaderFooterTemplateListPanel;
import com.norvaza.oms.gui.admin.template.FormsTemplateListPanel;
import com.norvaza.oms.gui.admin.template.InvoiceTemplateListPanel;
import com.norvaza.oms.gui.admin.template.PrintCampaignsTemplateListPanel;
import com.norvaza.oms.gui.admin.trip.LogoPanel;
import com.norvaza.oms.gui.admin.trip.TripLocationPanel;
import com.norvaza.oms.gui.admin.user.RoleListPanel;
import com.norvaza.oms.gui.admin.user.UserListPanel;
import com.norvaza.oms.gui.carecredit.CareCreditConfigurationPanel;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Client Application Setup.
 */
public class AdministrationPanel extends ResultPanel {
    /**
     * Minimum size given to the tree side of the split pane, applied once at the end of the
     * constructor.
     */
    public Dimension minimumSize = new Dimension(250, 500);
    /**
     * Maximum size given to the card side, applied once at the end of the constructor.
     */
    public Dimension maximumSize = new Dimension(500, 3000);
    /**
     * Values of loadType that handleSuccess reads: 1 routes a List result to the text snippet
     * category node, 2 to the referrer type node and 3 to the physician type node.
     */
    public static final int VIEW_MODE_LIST = 1;
    public static final int VIEW_MODE_GRID = 2;
    public static final int VIEW_MODE_DETAIL = 3;
    /**
     * Global settings fetched once in the constructor and read for the default country, the
     * accounting system flag and scheduling locations.
     */
    GlobalSettings settings4;
    /**
     * True only when the default country's locale string equals "en_US"; buildTree reads it to
     * decide whether the payment service and online payment panels go under payment methods.
     */
    private boolean usLocale;
    AdministrationPanel owner;
    protected MainWindowActions context;
    /**
     * Hidden root of the tree, since initComponents calls setRootVisible(false), so its children
     * show as the top-level entries.
     */
    private DefaultMutableTreeNode rootNode;
    /**
     * Last node found under the mouse on a non-popup press or release; set by handleTreeClick and
     * compared by identity with the stored node fields.
     */
    protected DefaultMutableTreeNode selectedNode;
    private DefaultTreeModel treeModel;
    /**
     * These nodes get their children from handleSuccess and are built as AdminTreeNode with
     * treeModel. physicianTypeNode stays null until a referrer type list containing type id 3 has
     * been handled.
     */
    AdminTreeNode textSnippetCategoryNode;
    AdminTreeNode referrerTypeNode;
    AdminTreeNode physicianTypeNode;
    /**
     * Kept so handleTreeClick can match them by identity and the select methods can find them;
     * each stays null when buildTree skips its panel because of privileges, version or clinic
     * type.
     */
    private DefaultMutableTreeNode formsRequestNode;
    private DefaultMutableTreeNode smsNode;
    private DefaultMutableTreeNode paymentMethodNode;
    private DefaultMutableTreeNode tripLocationNode;
    private DefaultMutableTreeNode repairPricingNode;
    /**
     * Protected, so subclasses can reach the insurer node and list panel; both are built in every
     * full version session with no privilege check.
     */
    protected DefaultMutableTreeNode insurerNode;
    protected InsurerListPanel insurerListPanel;

    /**
     * Tells handleSuccess which node an incoming List belongs to; null means the result is
     * ignored. Each handled branch sets it back to null, so one setting serves exactly one result.
     */
    public Integer loadType;

    private JPanel treePanel;
    /**
     * Uses CardLayout, which finds cards by name; every name asked for in showCard or
     * handleTreeClick must equal the name used when the card was added, or the shown card does not
     * change.
     */
    protected JPanel cardPanel;
    private JScrollPane treeScrollPane;
    private JSplitPane splitPane;
    protected JTree tree;

    /**
     * initComponents must run first because buildTree adds cards to cardPanel and the tree must
     * exist before its renderer and model are set. treeModel is created before buildTree because
     * the AdminTreeNode instances are given it, and it is attached to the tree only after the
     * whole tree is built.
     */
    public AdministrationPanel(MainWindowActions context) {
        this.context = context;
        initComponents();

        this.owner = this;

        // A null country or a null locale leaves usLocale false; a locale of "en_US" gives true
        // and "en_CA" gives false. buildTree reads usLocale, so this must happen before it is
        // called.
        this.settings4 = OMSClient.getGlobalSettings();
        Country country = settings4.getDefaultCountry();
        usLocale = country != null ? country.getLocale() != null ? country.getLocale().equals("en_US" ) : false : false;

        tree.setCellRenderer(new AdminTreeCellRenderer());
        tree.setShowsRootHandles(true);

        // The root text comes from the labels bundle but is never displayed, because the root is
        // hidden.
        rootNode = new DefaultMutableTreeNode(labels.getString("SETUP_PANEL_TITLE"));
        treeModel = new DefaultTreeModel(rootNode);

        buildTree(rootNode);

        // Single selection makes getLastSelectedPathComponent in handleTreeSelection mean the one
        // chosen node.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setModel(treeModel);

        // Expansion events go to a listener that is handed this panel.
        tree.addTreeWillExpandListener(new AdministrationTreeWillExpandListener(this));

        // Sizes are applied after the tree and cards have been built.
        treePanel.setMinimumSize(minimumSize);
        cardPanel.setMaximumSize(maximumSize);
    }


    /**
     * Shows cards for nodes that handleTreeSelection skips, since that method acts only on leaves.
     * It runs on both press and release because which of the two is the popup trigger depends on
     * the platform; popup trigger events and clicks that miss every row do nothing. Each branch
     * compares the clicked node by identity with a stored field, and a field left null never
     * matches, as a node taken from the tree is never null.
     */
    protected void handleTreeClick(final MouseEvent e) {
        // getPathForLocation returns null for a point outside every row, such as the empty area
        // below the last entry.
        if(tree.getPathForLocation(e.getX(), e.getY()) != null && !e.isPopupTrigger()) {
            selectedNode = (DefaultMutableTreeNode) tree.getPathForLocation(e.getX(), e.getY()).getLastPathComponent();

            // The privilege checks repeat the ones buildTree used to create the node. The card
            // asked for is named by a label, while buildTree registered the panel under its
            // toString(), so this finds the card only when the panel's text equals that label.
            if(OMSClient.getCurrentUser().hasPrivilege(23L) || OMSClient.getCurrentUser().hasPrivilege(8L)) {
                if(selectedNode == referrerTypeNode) {
                    ((CardLayout) cardPanel.getLayout()).show(cardPanel, labels.getString("REFERRER_TYPES_LABEL"));
                }
            }
            // Same pattern for the text snippet category node, behind privilege 65 or 111 as in
            // buildTree.
            if(OMSClient.getCurrentUser().hasPrivilege(65L)  || OMSClient.getCurrentUser().hasPrivilege(111L)) {
                if (selectedNode == textSnippetCategoryNode) {
                    ((CardLayout) cardPanel.getLayout()).show(cardPanel, labels.getString("TEXT_SNIPPET_CATEGORIES_LABEL"));
                }
            }
            // No privilege check here: physicianTypeNode exists only after handleSuccess has built
            // it from a referrer type list.
            if(selectedNode == physicianTypeNode) {
                ((CardLayout) cardPanel.getLayout()).show(cardPanel, labels.getString("PHYSICIAN_TYPES_PANEL_TITLE"));
            }
            // formsRequestNode is built only with privilege 95, the same check used here.
            if(OMSClient.getCurrentUser().hasPrivilege(95L)) {
                if(selectedNode == formsRequestNode) {
                    ((CardLayout) cardPanel.getLayout()).show(cardPanel, labels.getString("FORMS_REQUEST_PANEL_TITLE"));
                }
            }
            // paymentMethodNode has children when usLocale is true, so in that case selection
            // alone would not show its card.
            if(OMSClient.getCurrentUser().hasPrivilege(101L)) {
                if(selectedNode == paymentMethodNode) {
                    ((CardLayout) cardPanel.getLayout()).show(cardPanel, labels.getString("PAYMENT_METHODS_PANEL_TITLE"));
                }
            }
            // tripLocationNode always gets the logo and sending email children, so it is never a
            // leaf and this click is the only path to its card.
            if(OMSClient.getCurrentUser().hasPrivilege(80L)) {
                if(selectedNode == tripLocationNode) {
                    ((CardLayout) cardPanel.getLayout()).show(cardPanel, labels.getString("TRIP_LOCATION_PANEL_TITLE"));
                }
            }
            // repairPricingNode has children when the user holds privilege 47 or 127, so it is not
            // a leaf then and selection alone would not show its card.
            if(selectedNode == repairPricingNode) {
                ((CardLayout) cardPanel.getLayout()).show(cardPanel, labels.getString("HEARING_AID_REPAIRS_PANEL_TITLE"));
            }
        }
    }


    /**
     * Lays out a split pane that fills this panel, with the scrolled tree on the left and the card
     * container on the right. It also registers the mouse and selection listeners, so every later
     * selection change reaches handleTreeSelection.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        splitPane = new JSplitPane();
        treePanel = new JPanel();
        treeScrollPane = new JScrollPane();
        tree = new JTree();
        cardPanel = new JPanel();

        setPreferredSize(new Dimension(500, 325));
        // GridBagLayout with the constraints below lets the single split pane take all the space
        // this panel receives.
        setLayout(new GridBagLayout());

        splitPane.setBorder(null);
        treePanel.setLayout(new BorderLayout());

        // No horizontal scroll bar, so entries wider than the pane are cut off rather than
        // scrolled.
        treeScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        treeScrollPane.setMaximumSize(new Dimension(300, 200));
        treeScrollPane.setMinimumSize(new Dimension(225, 200));
        treeScrollPane.setPreferredSize(new Dimension(225, 200));
        tree.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        tree.setMaximumSize(new Dimension(400, 300));
        tree.setMinimumSize(null);
        // With the root hidden, the first visible level is the children buildTree adds to
        // rootNode.
        tree.setRootVisible(false);
        tree.addMouseListener(new AdministrationMouseListener(this));
        tree.addTreeSelectionListener(new AdministrationTreeSelectionListener(this));
        treeScrollPane.setViewportView(tree);

        treePanel.add(treeScrollPane, BorderLayout.CENTER);

        splitPane.setLeftComponent(treePanel);

        // CardLayout shows one added component at a time, chosen by the name given when it was
        // added.
        cardPanel.setLayout(new CardLayout());

        splitPane.setRightComponent(cardPanel);

        // BOTH fill with weights of 1.0 makes the split pane grow and shrink with this panel in
        // both directions.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0D;
        gridBagConstraints1.weighty = 1.0D;
        add(splitPane, gridBagConstraints1);

    }//GEN-END:initComponents


    /**
     * Press and release both route to handleTreeClick; see there for why both are needed.
     */
    final void handleMousePressed(final MouseEvent e) {
        handleTreeClick(e);
    }


    final void handleMouseReleased(final MouseEvent e) {
        handleTreeClick(e);
    }

    /**
     * Shows the card for a newly selected leaf. The parent's text decides in showCard how the card
     * name is formed, because several groups registered their cards with a label appended.
     */
    void handleTreeSelection(TreeSelectionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

        // Nothing is selected, so there is no card to show.
        if (node == null) {
            return;
        }

        // The user object is the panel itself, or a label string for plain group nodes; showCard
        // only uses its text.
        Object target = node.getUserObject();

        // Inner nodes are ignored here; those that need a card are handled by handleTreeClick.
        // DefaultMutableTreeNode.toString() returns its user object's text, so parent is the text
        // of the parent panel or label.
        if (node.isLeaf()) {
            String parent = node.getParent().toString();
            showCard(target, parent);
        }
    }


    /**
     * Creates every panel the current user may see, in the order they appear in the tree. Each
     * panel becomes both the user object of a node and a card, so both share its toString() text.
     * Three checks shape the result: OMSClient.isFullVersion(), OMSClient.isHearingClinic() and
     * the current user's privileges, each tested by number. Some nodes are also kept in fields for
     * handleTreeClick and the select methods.
     */
    protected void buildTree(DefaultMutableTreeNode rootNode) {
        // c only ever receives the user list panel created by reflection.
        Component c = null;
        DefaultMutableTreeNode pricingNode = new DefaultMutableTreeNode(labels.getString("PRICING_COVERAGE_PANEL_TITLE"));

        // Scheduling locations monitored by the current user.
        ArrayList<Integer> locationIds = new ArrayList<Integer>();
        // Sorting happens on this copy, never on the collection returned by the user object; the
        // sorted order decides the order of the per-location nodes under audiometers, forms
        // request tablets and scheduling resources.
        locationIds.addAll(OMSClient.getCurrentUser().getMonitoredSchedulingLocationIds());

        Collections.sort(locationIds, new SchedulingLocationComparator(this));

        // Pricing, repairs, payments, recalls and most single-panel entries appear only in the
        // full version; audiometers, documents, templates, forms requests, text snippets,
        // scheduling, user administration and security are checked below regardless of version.
        if(OMSClient.isFullVersion()) {
            rootNode.add(pricingNode);

            // Pricing panels are collected first so one loop gives each a node under pricingNode
            // and a card named by the same text.
            ArrayList<Component> components = new ArrayList<Component>();

            if(OMSClient.isHearingClinic()) {
                components.add(new BatteryPricingPanel(context));
            }
            components.add(new AccessoryPricingPanel(context));
            components.add(new ServicePricingPanel(context));
            if(OMSClient.isHearingClinic()) {
                components.add(new HearingAidPricingPanel(context));
            }
            components.add(new OrderableItemPricingPanel(context));
            components.add(new BundlePricingPanel(context));
            if(OMSClient.isHearingClinic()) {
                if(OMSClient.isAidOptionsCatalogue()) {
                    components.add(new ManufacturerOptionPricingPanel(context));
                }
            }

            // Each component is both the node's user object and the card, so the node's text and
            // the card name match for showCard's default branch.
            for(Component pc : components) {
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(pc);
                pricingNode.add(node);
                cardPanel.add(pc, pc.toString());
            }

            // Repair pricing gets its own node field because repair types and reasons are added
            // below it, which can make it an inner node that only handleTreeClick shows.
            if(OMSClient.isHearingClinic()) {
                RepairPricingPanel repairPricingPanel = new RepairPricingPanel(context);
                repairPricingNode = new DefaultMutableTreeNode(repairPricingPanel);
                pricingNode.add(repairPricingNode);
                cardPanel.add(repairPricingPanel, repairPricingPanel.toString());

                // Repair types need privilege 47 and repair reasons privilege 127; either makes
                // repairPricingNode an inner node.
                if(OMSClient.getCurrentUser().hasPrivilege(47L)) {
                    RepairTypePanel repairTypePanel = new RepairTypePanel(context);
                    DefaultMutableTreeNode repairTypeNode = new DefaultMutableTreeNode(repairTypePanel);
                    repairPricingNode.add(repairTypeNode);
                    cardPanel.add(repairTypePanel, repairTypePanel.toString());
                }

                if(OMSClient.getCurrentUser().hasPrivilege(127L)) {
                    RepairReasonPanel repairReasonPanel = new RepairReasonPanel(context);
                    DefaultMutableTreeNode repairReasonNode = new DefaultMutableTreeNode(repairReasonPanel);
                    repairPricingNode.add(repairReasonNode);
                    cardPanel.add(repairReasonPanel, repairReasonPanel.toString());
                }
            }

            // The remaining administrative panels...
            if(OMSClient.getCurrentUser().hasPrivilege(64L)) {
                // Service plans need privilege 64 in the full version.
                ServicePlanPanel servicePlanPanel = new ServicePlanPanel(context);
                rootNode.add(new DefaultMutableTreeNode(servicePlanPanel));
                cardPanel.add(servicePlanPanel, servicePlanPanel.toString());
            }

            // Built as AdminTreeNode with treeModel so handleSuccess can give it children later;
            // the editing panel is also handed this panel. Needs privilege 23 or 8, the same test
            // handleTreeClick repeats.
            if(OMSClient.getCurrentUser().hasPrivilege(23L) || OMSClient.getCurrentUser().hasPrivilege(8L)) {
                ReferrerTypeEditingPanel refererTypeEditingPanel = new ReferrerTypeEditingPanel(context, this);
                referrerTypeNode = new AdminTreeNode(refererTypeEditingPanel, treeModel);
                rootNode.add(referrerTypeNode);
                cardPanel.add(refererTypeEditingPanel, refererTypeEditingPanel.toString());
            }

            if(OMSClient.getCurrentUser().hasPrivilege(91L)) {
                ManufacturerConfigurationPanel manufacturerConfigurationPanel = new ManufacturerConfigurationPanel();
                rootNode.add(new DefaultMutableTreeNode(manufacturerConfigurationPanel));
                cardPanel.add(manufacturerConfigurationPanel, manufacturerConfigurationPanel.toString());
            }

            // The insurer entry has no privilege check, so every full version user sees it.
            insurerListPanel = new InsurerListPanel(context);
            insurerNode = new DefaultMutableTreeNode(insurerListPanel);
            rootNode.add(insurerNode);
            cardPanel.add(insurerListPanel, insurerListPanel.toString());

            if(OMSClient.getCurrentUser().hasPrivilege(103L)) {
                ThirdPartyEmailPanel thirdPartyEmailPanel = new ThirdPartyEmailPanel(context);
                rootNode.add(new DefaultMutableTreeNode(thirdPartyEmailPanel));
                cardPanel.add(thirdPartyEmailPanel, thirdPartyEmailPanel.toString());
            }

            // Chat and the following configuration panel are shown only to a super user.
            if(OMSClient.getCurrentUser().isSuperUser()) {
                ChatConfigurationPanel chatConfigurationPanel = new ChatConfigurationPanel(context);
                rootNode.add(new DefaultMutableTreeNode(chatConfigurationPanel));
                cardPanel.add(chatConfigurationPanel, chatConfigurationPanel.toString());
            }

            if(OMSClient.getCurrentUser().isSuperUser()) {
                BlueprintAIConfigurationPanel blueprintAIconfigurationPanel = new BlueprintAIConfigurationPanel(context);
                rootNode.add(new DefaultMutableTreeNode(blueprintAIconfigurationPanel));
                cardPanel.add(blueprintAIconfigurationPanel, blueprintAIconfigurationPanel.toString());
            }

            if(OMSClient.getCurrentUser().hasPrivilege(121L)) {
                // smsNode is kept for selectSmsNode; it gets no children here, so it stays a leaf.
                SmsMessagingConfigurationPanel smsConfigurationPanel = new SmsMessagingConfigurationPanel(context);
                smsNode = new DefaultMutableTreeNode(smsConfigurationPanel);
                rootNode.add(smsNode);
                cardPanel.add(smsConfigurationPanel, smsConfigurationPanel.toString());
            }

            if(OMSClient.getCurrentUser().hasPrivilege(85L)) {
                CareCreditConfigurationPanel careCreditConfigurationPanel = new CareCreditConfigurationPanel();
                rootNode.add(new DefaultMutableTreeNode(careCreditConfigurationPanel));
                cardPanel.add(careCreditConfigurationPanel, careCreditConfigurationPanel.toString());
            }

            if(OMSClient.getCurrentUser().hasPrivilege(90L)) {
                RevenueGroupListPanel revenueGroupListPanel = new RevenueGroupListPanel(context);
                rootNode.add(new DefaultMutableTreeNode(revenueGroupListPanel));
                cardPanel.add(revenueGroupListPanel, revenueGroupListPanel.toString());
            }

            if(OMSClient.getCurrentUser().hasPrivilege(67L)) {
                DiscountReasonPanel discountReasonPanel = new DiscountReasonPanel(context);
                rootNode.add(new DefaultMutableTreeNode(discountReasonPanel));
                cardPanel.add(discountReasonPanel, discountReasonPanel.toString());
            }

            if(OMSClient.getCurrentUser().hasPrivilege(101L)) {
                PaymentMethodListPanel paymentMethodListPanel = new PaymentMethodListPanel(context);
                paymentMethodNode = new DefaultMutableTreeNode(paymentMethodListPanel);
                rootNode.add(paymentMethodNode);
                cardPanel.add(paymentMethodListPanel, paymentMethodListPanel.toString());

                // The payment service and online payment panels go under payment methods only when
                // usLocale is true, which then makes paymentMethodNode an inner node.
                if(usLocale) {
                    PaymentServiceConfigurationPanel paymentServiceConfigurationPanel = new PaymentServiceConfigurationPanel(context);
                    DefaultMutableTreeNode node = new DefaultMutableTreeNode(paymentServiceConfigurationPanel);
                    paymentMethodNode.add(node);
                    cardPanel.add(paymentServiceConfigurationPanel, paymentServiceConfigurationPanel.toString());
                    OnlinePaymentConfigurationPanel onlinePaymentConfigurationPanel = new OnlinePaymentConfigurationPanel(context);
                    node = new DefaultMutableTreeNode(onlinePaymentConfigurationPanel);
                    paymentMethodNode.add(node);
                    cardPanel.add(onlinePaymentConfigurationPanel, onlinePaymentConfigurationPanel.toString());
                }
            }

            // Recalls.
            if(OMSClient.getCurrentUser().hasPrivilege(68L)) {
                // Recalls is a plain label node; only its two children carry panels and cards.
                DefaultMutableTreeNode recallNode = new DefaultMutableTreeNode(labels.getString("RECALLS_PANEL_TITLE"));
                rootNode.add(recallNode);

                RecallStatusPanel recallStatusPanel = new RecallStatusPanel(context);
                recallNode.add(new DefaultMutableTreeNode(recallStatusPanel));
                cardPanel.add(recallStatusPanel, recallStatusPanel.toString());

                RecallTypePanel recallTypePanel = new RecallTypePanel(context);
                recallNode.add(new DefaultMutableTreeNode(recallTypePanel));
                cardPanel.add(recallTypePanel, recallTypePanel.toString());
            }

            if(OMSClient.getCurrentUser().hasPrivilege(69L)) {
                // Journal entry types and note types share privilege 69 and both sit directly
                // under the root.
                JournalEntryTypePanel journalEntryTypePanel = new JournalEntryTypePanel(context);
                rootNode.add(new DefaultMutableTreeNode(journalEntryTypePanel));
                cardPanel.add(journalEntryTypePanel, journalEntryTypePanel.toString());

                NoteTypePanel noteTypePanel = new NoteTypePanel(context);
                rootNode.add(new DefaultMutableTreeNode(noteTypePanel));
                cardPanel.add(noteTypePanel, noteTypePanel.toString());
            }

            if(OMSClient.getCurrentUser().hasPrivilege(122L)) {
                HeidiHealthConfigurationPanel heidiHealthConfigurationPanel = new HeidiHealthConfigurationPanel(context);
                rootNode.add(new DefaultMutableTreeNode(heidiHealthConfigurationPanel));
                cardPanel.add(heidiHealthConfigurationPanel, heidiHealthConfigurationPanel.toString());
            }

            if(OMSClient.isHearingClinic()) {
                // Client types appear for any hearing clinic in the full version, with no
                // privilege check.
                ClientTypePanel clientTypePanel = new ClientTypePanel(context);
                rootNode.add(new DefaultMutableTreeNode(clientTypePanel));
                cardPanel.add(clientTypePanel, clientTypePanel.toString());
            }

            if(OMSClient.getCurrentUser().hasPrivilege(80L)) {
                // Trip location always has the logo and sending email children, so it is never a
                // leaf and needs handleTreeClick to show its card.
                TripLocationPanel tripLocationPanel = new TripLocationPanel(context);
                tripLocationNode = new DefaultMutableTreeNode(tripLocationPanel);
                rootNode.add(tripLocationNode);
                cardPanel.add(tripLocationPanel, tripLocationPanel.toString());

                LogoPanel logoPanel = new LogoPanel(context);
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(logoPanel);
                tripLocationNode.add(node);
                cardPanel.add(logoPanel, logoPanel.toString());

                SendingEmailPanel sendingEmailPanel = new SendingEmailPanel(context);
                node = new DefaultMutableTreeNode(sendingEmailPanel);
                tripLocationNode.add(node);
                cardPanel.add(sendingEmailPanel, sendingEmailPanel.toString());
            }

            if(OMSClient.getCurrentUser().hasPrivilege(86L)) {
                MarketingCampaignTemplateListPanel marketingCampaignTemplateListPanel = new MarketingCampaignTemplateListPanel(context);
                rootNode.add(new DefaultMutableTreeNode(marketingCampaignTemplateListPanel));
                cardPanel.add(marketingCampaignTemplateListPanel, marketingCampaignTemplateListPanel.toString());
            }

            if(settings4.hasAccountingSystem() && OMSClient.getCurrentUser().hasPrivilege(104L)) {
                // Needs both an accounting system in the global settings and privilege 104.
                QuickBooksAccountingSyncConfigurationPanel accountingSystemIntegrationPanel = new QuickBooksAccountingSyncConfigurationPanel();
                rootNode.add(new DefaultMutableTreeNode(accountingSystemIntegrationPanel));
                cardPanel.add(accountingSystemIntegrationPanel, accountingSystemIntegrationPanel.toString());
            }
        }

        // Audiometers.
        if(OMSClient.isHearingClinic() && OMSClient.getCurrentUser().hasPrivilege(83L)) {
            // Audiometers need a hearing clinic and privilege 83, in any version; one list panel
            // is added per monitored location, built from that location's trip id.
            AudiometerPanel audiometerPanel = new AudiometerPanel(context);
            DefaultMutableTreeNode announcementNode = new DefaultMutableTreeNode(audiometerPanel);
            rootNode.add(announcementNode);

            for(Integer id : locationIds) {
                // Location ids of zero or below are skipped only in this loop; the tablet and
                // scheduling resource loops take every id. For ids 4, 0 and 7 this loop adds two
                // children.
                if(id.intValue() > 0) {
                    AudiometerListPanel audiometerListPanel = new AudiometerListPanel(context, OMSClient.getGlobalSettings().getSchedulingLocation(id).getTripId());
                    DefaultMutableTreeNode administrationNode = new DefaultMutableTreeNode(audiometerListPanel);
                    announcementNode.add(administrationNode);
                    // The card name is the panel text with the audiometer label appended, matching
                    // showCard when the parent node's text equals that label.
                    cardPanel.add(audiometerListPanel, audiometerListPanel.toString() + labels.getString("AUDIOMETER_PANEL_TITLE"));
                }
            }
        }

        // Documents.
        DefaultMutableTreeNode documentNode = new DefaultMutableTreeNode(labels.getString("DOCUMENT_PANEL_TITLE"));
        // Documents are added for every user, with no version or privilege check.
        rootNode.add(documentNode);

        ArrayList<Component> components = new ArrayList<Component>();
        components.add(new DocumentCategoryPanel(context));
        components.add(new DocumentWorkflowStatusPanel(context));
        components.add(new DocumentSettingsPanel(context));

        for(Component c2 : components) {
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(c2);
            documentNode.add(node);
            cardPanel.add(c2, c2.toString());
        }

        // Templates.
        if(OMSClient.getCurrentUser().hasPrivilege(54L)) {
            // Forms and correspondence lists come first, then a marketing subgroup with print and
            // email campaign lists, then invoice and email header/footer lists; the add order is
            // the display order.
            DefaultMutableTreeNode templateNode = new DefaultMutableTreeNode(labels.getString("TEMPLATES_PANEL_TITLE"));
            rootNode.add(templateNode);

            components = new ArrayList<Component>();
            components.add(new FormsTemplateListPanel(context));
            components.add(new CorrespondenceTemplateListPanel(context));
            for(Component c2 : components) {
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(c2);
                templateNode.add(node);
                cardPanel.add(c2, c2.toString());
            }

            DefaultMutableTreeNode marketingNode = new DefaultMutableTreeNode(labels.getString("MARKETING_PANEL_TITLE"));
            templateNode.add(marketingNode);

            PrintCampaignsTemplateListPanel printCampaignsTemplateListPanel = new PrintCampaignsTemplateListPanel(context);
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(printCampaignsTemplateListPanel);
            marketingNode.add(node);
            cardPanel.add(printCampaignsTemplateListPanel, printCampaignsTemplateListPanel.toString());

            EmailCampaignsTemplateListPanel emailCampaignsTemplateListPanel = new EmailCampaignsTemplateListPanel(context);
            node = new DefaultMutableTreeNode(emailCampaignsTemplateListPanel);
            marketingNode.add(node);
            cardPanel.add(emailCampaignsTemplateListPanel, emailCampaignsTemplateListPanel.toString());

            InvoiceTemplateListPanel invoiceTemplateListPanel = new InvoiceTemplateListPanel(context);
            node = new DefaultMutableTreeNode(invoiceTemplateListPanel);
            templateNode.add(node);
            cardPanel.add(invoiceTemplateListPanel, invoiceTemplateListPanel.toString());

            EmailHeaderFooterTemplateListPanel emailHeaderFooterTemplateListPanel = new EmailHeaderFooterTemplateListPanel(context);
            node = new DefaultMutableTreeNode(emailHeaderFooterTemplateListPanel);
            templateNode.add(node);
            cardPanel.add(emailHeaderFooterTemplateListPanel, emailHeaderFooterTemplateListPanel.toString());
        }

        // Form Requests.
        if(OMSClient.getCurrentUser().hasPrivilege(95L)) {
            DefaultMutableTreeNode formsRequestParentNode = new DefaultMutableTreeNode(labels.getString("FORMS_REQUEST_PANEL_TITLE"));
            rootNode.add(formsRequestParentNode);

            FormsRequestConfigurationPanel formsRequestConfigurationPanel = new FormsRequestConfigurationPanel(context);
            // formsRequestNode is the configuration child, not the group node, and it has no
            // children, so selectFormsRequestNode selects a leaf and handleTreeSelection shows its
            // card.
            formsRequestNode = new DefaultMutableTreeNode(formsRequestConfigurationPanel);
            formsRequestParentNode.add(formsRequestNode);
            cardPanel.add(formsRequestConfigurationPanel, formsRequestConfigurationPanel.toString());

            HTMLFormListPanel htmlFormListPanel = new HTMLFormListPanel(context);
            DefaultMutableTreeNode htmlNode = new DefaultMutableTreeNode(htmlFormListPanel);
            formsRequestParentNode.add(htmlNode);
            cardPanel.add(htmlFormListPanel, htmlFormListPanel.toString());

            DefaultMutableTreeNode tabletNode = new DefaultMutableTreeNode(labels.getString("FORMS_REQUEST_TABLETS_PANEL_TITLE"));
            formsRequestParentNode.add(tabletNode);

            for(Integer id : locationIds) {
                // Each monitored location gets a tablet list built from its trip id, whatever the
                // id value; the card name has the tablets label appended to match showCard.
                FormsRequestTabletListPanel formsRequestTabletListPanel = new FormsRequestTabletListPanel(context, settings4.getSchedulingLocation(id).getTripId());
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(formsRequestTabletListPanel);
                tabletNode.add(node);
                cardPanel.add(formsRequestTabletListPanel, formsRequestTabletListPanel.toString() + labels.getString("FORMS_REQUEST_TABLETS_PANEL_TITLE"));
            }
        }

        // Text Snippets.
        if(OMSClient.getCurrentUser().hasPrivilege(65L) || OMSClient.getCurrentUser().hasPrivilege(111L)) {
            TextSnippetCategoryEditingPanel textSnippetCategoryEditingPanel = new TextSnippetCategoryEditingPanel(context, this);
            // Same arrangement as the referrer type node: an AdminTreeNode given treeModel, whose
            // children handleSuccess supplies when loadType is VIEW_MODE_LIST.
            textSnippetCategoryNode = new AdminTreeNode(textSnippetCategoryEditingPanel, treeModel);
            rootNode.add(textSnippetCategoryNode);
            cardPanel.add(textSnippetCategoryEditingPanel, textSnippetCategoryEditingPanel.toString());
        }

        // Scheduling.
        DefaultMutableTreeNode schedulingNode = new DefaultMutableTreeNode(labels.getString("SCHEDULING_PANEL_TITLE"));
        // The scheduling group is added for every user.
        rootNode.add(schedulingNode);

        // All four scheduling panels are created here, before any privilege check.
        SchedulingConfigurationPanel schedulingConfigurationPanel = new SchedulingConfigurationPanel(context);
        EventTypeListPanel eventTypeListPanel = new EventTypeListPanel(context);
        SchedulingResourceTypeListPanel schedulingResourceTypeListPanel = new SchedulingResourceTypeListPanel(context);
        SchedulingResourcePanel schedulingResourcePanel = new SchedulingResourcePanel(context);

        if(OMSClient.getCurrentUser().hasPrivilege(110L)) {
            schedulingNode.add(new DefaultMutableTreeNode(schedulingConfigurationPanel));
            // Registered as the scheduling label followed by the panel text; showCard rebuilds
            // this name only when the target text equals the settings label, so that branch relies
            // on this panel's text being that label.
            cardPanel.add(schedulingConfigurationPanel, labels.getString("SCHEDULING_PANEL_TITLE") + schedulingConfigurationPanel.toString());
        }

        schedulingNode.add(new DefaultMutableTreeNode(eventTypeListPanel));
        cardPanel.add(eventTypeListPanel, eventTypeListPanel.toString());

        schedulingNode.add(new DefaultMutableTreeNode(schedulingResourceTypeListPanel));
        cardPanel.add(schedulingResourceTypeListPanel, schedulingResourceTypeListPanel.toString());

        DefaultMutableTreeNode resourceNode = new DefaultMutableTreeNode(schedulingResourcePanel);
        schedulingNode.add(resourceNode);
        cardPanel.add(schedulingResourcePanel, schedulingResourcePanel.toString());

        // Resource lists take the raw location id, unlike the audiometer and tablet panels, which
        // take the location's trip id.
        for(Integer id : locationIds) {
            SchedulingResourceListPanel schedulingResourceListPanel = new SchedulingResourceListPanel(context, id);
            resourceNode.add(new DefaultMutableTreeNode(schedulingResourceListPanel));
            cardPanel.add(schedulingResourceListPanel, schedulingResourceListPanel.toString());
        }

        if(OMSClient.getCurrentUser().hasPrivilege(79L)) {
            OnlineBookingConfigurationPanel onlineBookingConfigurationPanel = new OnlineBookingConfigurationPanel();
            schedulingNode.add(new DefaultMutableTreeNode(onlineBookingConfigurationPanel));
            cardPanel.add(onlineBookingConfigurationPanel, onlineBookingConfigurationPanel.toString());
        }

        if(OMSClient.getCurrentUser().hasPrivilege(48L)) {
            VideoConferencePlatformConfigurationPanel conferencePlatformConfigurationPanel = new VideoConferencePlatformConfigurationPanel(context);
            schedulingNode.add(new DefaultMutableTreeNode(conferencePlatformConfigurationPanel));
            cardPanel.add(conferencePlatformConfigurationPanel, conferencePlatformConfigurationPanel.toString());
        }

        // User Administration
        if(OMSClient.getCurrentUser().hasPrivilege(52L)) {
            // User administration needs privilege 52 and holds the role list plus, if it can be
            // created, the user list.
            DefaultMutableTreeNode adminNode = new DefaultMutableTreeNode(labels.getString("USER_ADMINISTRATION_PANEL_TITLE"));
            rootNode.add(adminNode);

            components = new ArrayList<Component>();
            components.add(new RoleListPanel(context));

            try {
                // The UserListPanel implementation class is looked up by name and constructed with this.context.
                Object[] constructorArgs = new Object[]{ context };
                Class[] constructorTypes = new Class[] { MainWindowActions.class };
                Class c2 = Class.forName(labels.getString("USER_LIST_PANEL_COMPONENT_CLASS"));
                c = (UserListPanel) ConstructorUtils.invokeExactConstructor(c2, constructorArgs, constructorTypes);
                components.add(c);
            }
            catch(Exception e) {
                OMSClient.logErrorWithCause("Unable to instantiate UserListPanel", e);
            }

            for(Component c2 : components) {
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(c2);
                adminNode.add(node);
                cardPanel.add(c2, c2.toString());
            }
        }

        if(OMSClient.getCurrentUser().isSuperUser()) {
            // Security settings are shown only to a super user and go last in the tree.
            SecuritySettingsPanel securitySettingsPanel = new SecuritySettingsPanel();
            rootNode.add(new DefaultMutableTreeNode(securitySettingsPanel));
            cardPanel.add(securitySettingsPanel, securitySettingsPanel.toString());
        }
    }


    /**
     * Turns a leaf and its parent's text into a card name. Leaves under referrer types, text
     * snippet categories, physician types, audiometers and forms request tablets were registered
     * with that group's label appended, so the name is the target text plus the label; for a panel
     * with text North under the audiometer label the name is North followed by that label. All
     * other leaves use their own text. The checks run in order and the first match wins.
     */
    private void showCard(Object target, String parent) {
        CardLayout cl = (CardLayout) cardPanel.getLayout();

        if(parent.equals(labels.getString("REFERRER_TYPES_LABEL"))) {
            cl.show(cardPanel, target.toString() + labels.getString("REFERRER_TYPES_LABEL"));
        }
        else if(parent.equals(labels.getString("TEXT_SNIPPET_CATEGORIES_LABEL"))) {
            cl.show(cardPanel, target.toString() + labels.getString("TEXT_SNIPPET_CATEGORIES_LABEL"));
        }
        else if(parent.equals(labels.getString("PHYSICIAN_TYPES_PANEL_TITLE"))) {
            cl.show(cardPanel, target.toString() + labels.getString("PHYSICIAN_TYPES_PANEL_TITLE"));
        }
        else if(parent.equals(labels.getString("AUDIOMETER_PANEL_TITLE"))) {
            cl.show(cardPanel, target.toString() + labels.getString("AUDIOMETER_PANEL_TITLE"));
        }
        else if(parent.equals(labels.getString("FORMS_REQUEST_TABLETS_PANEL_TITLE"))) {
            cl.show(cardPanel, target.toString() + labels.getString("FORMS_REQUEST_TABLETS_PANEL_TITLE"));
        }
        else if(parent.equals(labels.getString("SCHEDULING_PANEL_TITLE"))) {
            // Only the scheduling settings card was registered with the scheduling label in front;
            // every other scheduling leaf uses its plain text.
            if(target.toString().equals(labels.getString("SETTINGS_PANEL_TITLE"))) {
                cl.show(cardPanel, labels.getString("SCHEDULING_PANEL_TITLE") + target.toString());
            }
            else {
                cl.show(cardPanel, target.toString());
            }

        }
        else {
            // Default for leaves whose card was added under their own toString(), which covers
            // most of the tree.
            cl.show(cardPanel, target.toString());
        }
    }


    /**
     * Needs the forms request panels to have been built, which takes privilege 95; otherwise
     * formsRequestNode is null. Setting the path fires the selection listener when the selection
     * changes, and handleTreeSelection then shows the card.
     */
    public void selectFormsRequestNode() {
        tree.setSelectionPath(new TreePath(formsRequestNode.getPath()));
    }


    /**
     * smsNode is built only in the full version with privilege 121; it is a leaf, so selecting it
     * shows its card through handleTreeSelection.
     */
    public void selectSmsNode() {
        tree.setSelectionPath(new TreePath(smsNode.getPath()));
    }


    /**
     * Turns List results into child nodes and cards under one of three nodes chosen by loadType.
     * Results that are not a List, and a null loadType, leave everything unchanged. The element
     * type is judged from the first element only; an empty list, or one whose first element is of
     * another type, leaves the chosen node with no children.
     */
    @Override
    public void handleSuccess(Object result) {
        if(result instanceof List) {
            List list = (List) result;

            // The null check must come first, because comparing the Integer with an int constant
            // unboxes it and would throw on null.
            if (loadType != null && loadType == VIEW_MODE_LIST) {
                if(!list.isEmpty() && list.get(0) instanceof TextSnippetCategory) {
                    List<TextSnippetCategory> newList = (List< TextSnippetCategory>) result;
                    List<TextSnippetCategory> list1 = new ArrayList<TextSnippetCategory>();
                    ArrayList<MutableTreeNode> nodes = new ArrayList<MutableTreeNode>(newList.size());
                    // Sorted in place before filtering, so list1 keeps the natural order of
                    // TextSnippetCategory.
                    Collections.sort(newList);
                    long userId = OMSClient.getCurrentUser().getUserId();

                    for (TextSnippetCategory t : newList) {
                        // Only Accept unrestricted or restricted to current user.
                        if (t.getUserId() == null || (t.getUserId() != null && t.getUserId() == userId)) {
                            if(t.isActive()) {
                                list1.add(t);
                            }
                        }
                    }

                    for (TextSnippetCategory t : list1) {
                        // Each editing panel is handed the whole filtered list; the card name has
                        // the text snippet label appended to match showCard.
                        TextSnippetEditingPanel textSnippetEditingPanel = new TextSnippetEditingPanel(context, t, list1);
                        cardPanel.add(textSnippetEditingPanel, textSnippetEditingPanel.toString() + labels.getString("TEXT_SNIPPET_CATEGORIES_LABEL"));
                        nodes.add(new DefaultMutableTreeNode(textSnippetEditingPanel));
                    }

                    // An empty filtered list gives an empty array, so the node ends up with no
                    // children.
                    textSnippetCategoryNode.setChildNodes(nodes.toArray(new MutableTreeNode[nodes.size()]));
                }
                else {
                    textSnippetCategoryNode.setChildNodes(new MutableTreeNode[0]);
                }

                // Reset so the next result is not taken for text snippet categories again.
                loadType = null;
            }
            else if (loadType != null && loadType == VIEW_MODE_GRID) {
                if(!list.isEmpty() && list.get(0) instanceof ReferrerType) {
                    List<ReferrerType> newList = (List<ReferrerType>) result;
                    ArrayList<MutableTreeNode> nodes = new ArrayList<MutableTreeNode>(newList.size());
                    // Sorted in place, so the children appear in the natural order of
                    // ReferrerType.
                    Collections.sort(newList);

                    for (ReferrerType t : newList) {
                        Component c = null;
                        MutableTreeNode node = null;

                        // Type id 3 becomes a new physician type node instead of a referral source
                        // panel, replacing any earlier physicianTypeNode; its children come with a
                        // later VIEW_MODE_DETAIL result. Ids 7 and 10 get no node, so for ids 1,
                        // 3, 7 and 10 the referrer type node gets two children.
                        if(t.getTypeId() == 3L) {
                            // Handle the physician type separately.
                            PhysicianTypePanel physicianTypePanel = new PhysicianTypePanel(context, this);
                            physicianTypeNode = new AdminTreeNode(physicianTypePanel, treeModel);
                            cardPanel.add(physicianTypePanel, physicianTypePanel.toString());
                            nodes.add(physicianTypeNode);
                        }
                        else if(t.getTypeId() == 7L || t.getTypeId() == 10L) {
                            // These referrer types get no node.
                        }
                        else {
                            // Other types get a referral source panel whose card name has the
                            // referrer types label appended, matching showCard.
                            c = new ReferralSourceEditingPanel(context, t);
                            cardPanel.add(c, c.toString() + labels.getString("REFERRER_TYPES_LABEL"));
                            node = new DefaultMutableTreeNode(c);
                            nodes.add((DefaultMutableTreeNode)node);
                        }
                    }

                    // The children are handed over as an array, in the sorted order built above.
                    referrerTypeNode.setChildNodes(nodes.toArray(new MutableTreeNode[nodes.size()]));
                }
                else {
                    referrerTypeNode.setChildNodes(new MutableTreeNode[0]);
                }

                // Reset so the next result is not taken for referrer types again.
                loadType = null;
            }
            else if (loadType != null && loadType == VIEW_MODE_DETAIL) {
                if(!list.isEmpty() && list.get(0) instanceof PhysicianType) {
                    // Each physician type gets a physician list panel; the card name ends in the
                    // physician types label so showCard finds it when the parent's text is that
                    // label.
                    List<PhysicianType> newList = (List<PhysicianType>) result;
                    ArrayList<MutableTreeNode> nodes = new ArrayList<MutableTreeNode>(newList.size());
                    Collections.sort(newList);

                    for (PhysicianType t : newList) {
                        Component c = null;
                        MutableTreeNode node = null;
                        c = new PhysicianListPanel(context, t);
                        cardPanel.add(c, c.toString() + labels.getString("PHYSICIAN_TYPES_PANEL_TITLE"));
                        node = new DefaultMutableTreeNode(c);
                        nodes.add((DefaultMutableTreeNode)node);
                    }

                    // physicianTypeNode must already exist, which needs an earlier referrer type
                    // result containing id 3.
                    physicianTypeNode.setChildNodes(nodes.toArray(new MutableTreeNode[nodes.size()]));
                }
                else {
                    physicianTypeNode.setChildNodes(new MutableTreeNode[0]);
                }

                // Reset so the next result is not taken for physician types again.
                loadType = null;
            }
        }
    }
}
