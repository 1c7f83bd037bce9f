/*
 * Draws each row of the admin settings tree with an icon and padding that depend on the node's
 * user object. Swing calls getTreeCellRendererComponent once per visible row. The superclass first
 * fills in the label text, the selection colours and a default leaf, open or closed icon. An
 * if/else chain then overrides the icon, and for most sections the border, choosing the case
 * either by the panel class the node holds or by comparing the node's text with a localized
 * section title. The icons, borders and label bundle are static, so every renderer instance shares
 * them. Because Swing reuses one label for every row, each call must reset whatever an earlier row
 * changed.
 */
package com.norvaza.oms.gui.admin;

import com.norvaza.oms.common.client.PhysicianType;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.batch.quickbooks.QuickBooksAccountingSyncConfigurationPanel;
import com.norvaza.oms.gui.admin.accounting.RevenueGroupListPanel;
import com.norvaza.oms.gui.admin.chat.ChatConfigurationPanel;
import com.norvaza.oms.gui.admin.document.medicalreporting.TextSnippetCategoryEditingPanel;
import com.norvaza.oms.gui.admin.document.medicalreporting.TextSnippetEditingPanel;
import com.norvaza.oms.gui.admin.form.FormsRequestConfigurationPanel;
import com.norvaza.oms.gui.admin.form.FormsRequestTabletListPanel;
import com.norvaza.oms.gui.admin.form.HTMLFormListPanel;
import com.norvaza.oms.gui.admin.heidihealth.HeidiHealthConfigurationPanel;
import com.norvaza.oms.gui.admin.insurer.InsurerListPanel;
import com.norvaza.oms.gui.admin.marketing.ClientTypePanel;
import com.norvaza.oms.gui.admin.marketing.MarketingCampaignTemplateListPanel;
import com.norvaza.oms.gui.admin.marketing.PhysicianListPanel;
import com.norvaza.oms.gui.admin.marketing.ReferralSourceEditingPanel;
import com.norvaza.oms.gui.admin.marketing.ReferrerTypeEditingPanel;
import com.norvaza.oms.gui.admin.marketing.ServicePlanPanel;
import com.norvaza.oms.gui.admin.payment.OnlinePaymentConfigurationPanel;
import com.norvaza.oms.gui.admin.payment.PaymentMethodListPanel;
import com.norvaza.oms.gui.admin.payment.PaymentServiceConfigurationPanel;
import com.norvaza.oms.gui.admin.product.AudiometerListPanel;
import com.norvaza.oms.gui.admin.product.AudiometerPanel;
import com.norvaza.oms.gui.admin.product.DiscountReasonPanel;
import com.norvaza.oms.gui.admin.product.JournalEntryTypePanel;
import com.norvaza.oms.gui.admin.product.ManufacturerConfigurationPanel;
import com.norvaza.oms.gui.admin.product.NoteTypePanel;
import com.norvaza.oms.gui.admin.product.PhysicianTypePanel;
import com.norvaza.oms.gui.admin.product.RepairPricingPanel;
import com.norvaza.oms.gui.admin.product.RepairReasonPanel;
import com.norvaza.oms.gui.admin.product.RepairTypePanel;
import com.norvaza.oms.gui.admin.product.SendingEmailPanel;
import com.norvaza.oms.gui.admin.product.ThirdPartyEmailPanel;
import com.norvaza.oms.gui.admin.scheduling.EventTypeListPanel;
import com.norvaza.oms.gui.admin.scheduling.SchedulingConfigurationPanel;
import com.norvaza.oms.gui.admin.scheduling.SchedulingResourceListPanel;
import com.norvaza.oms.gui.admin.scheduling.SchedulingResourceTypeListPanel;
import com.norvaza.oms.gui.admin.scheduling.onlinebooking.OnlineBookingConfigurationPanel;
import com.norvaza.oms.gui.admin.security.SecuritySettingsPanel;
import com.norvaza.oms.gui.admin.sms.SmsMessagingConfigurationPanel;
import com.norvaza.oms.gui.admin.telehealth.VideoConferencePlatformConfigurationPanel;
import com.norvaza.oms.gui.admin.template.EmailCampaignsTemplateListPanel;
import com.norvaza.oms.gui.admin.template.EmailHeaderFooterTemplateListPanel;
import com.norvaza.oms.gui.admin.template.FormsTemplateListPanel;
import com.norvaza.oms.gui.admin.template.InvoiceTemplateListPanel;
import com.norvaza.oms.gui.admin.template.PrintCampaignsTemplateListPanel;
import com.norvaza.oms.gui.admin.trip.LogoPanel;
import com.norvaza.oms.gui.admin.trip.TripLocationPanel;
import com.norvaza.oms.gui.admin.us.billing.ClearinghousePanel;
import com.norvaza.oms.gui.admin.us.billing.HCFAFieldOverridePanel;
import com.norvaza.oms.gui.admin.us.billing.HCPCSModifierListPanel;
import com.norvaza.oms.gui.admin.us.billing.ICDCodeListPanel;
import com.norvaza.oms.gui.admin.us.billing.InsuranceClaimStatusListPanel;
import com.norvaza.oms.gui.admin.user.RoleListPanel;
import com.norvaza.oms.gui.admin.user.UserListPanel;
import com.norvaza.oms.gui.carecredit.CareCreditConfigurationPanel;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class AdminTreeCellRenderer extends DefaultTreeCellRenderer {

    /**
     * Localized labels, used only to recognise plain title nodes by comparing their toString()
     * with the section title for the current locale.
     */
    private static final ResourceBundle bundle = OMSClient.loadLabels();
    /**
     * Each icon is loaded once when the class initialises and shared by every row and renderer
     * instance; the string is the key passed to OMSClient.loadIcon.
     */
    private static final ImageIcon leafIcon = OMSClient.loadIcon("ADMIN_TREE_LEAF_ICON");
    private static final ImageIcon branchIcon = OMSClient.loadIcon("ADMIN_TREE_BRANCH_ICON");
    private static final ImageIcon inactiveLeafIcon = OMSClient.loadIcon("ADMIN_TREE_INACTIVE_LEAF_ICON");
    private static final ImageIcon pricingBranchIcon = OMSClient.loadIcon("ADMIN_TREE_PRICING_BRANCH_ICON");
    private static final ImageIcon referralSourcesBranchIcon = OMSClient.loadIcon("ADMIN_TREE_REFERRAL_SOURCES_BRANCH_ICON");
    private static final ImageIcon repairTypesBranchIcon = OMSClient.loadIcon("ADMIN_TREE_REPAIR_TYPES_BRANCH_ICON");
    private static final ImageIcon insurersBranchIcon = OMSClient.loadIcon("ADMIN_TREE_INSURERS_BRANCH_ICON");
    private static final ImageIcon discountReasonsLeafIcon = OMSClient.loadIcon("ADMIN_TREE_DISCOUNT_REASONS_LEAF_ICON");
    private static final ImageIcon paymentMethodsLeafIcon = OMSClient.loadIcon("ADMIN_TREE_PAYMENT_METHODS_LEAF_ICON");
    private static final ImageIcon paymentServiceLeafIcon = OMSClient.loadIcon("ADMIN_TREE_PAYMENT_SERVICE_LEAF_ICON");
    private static final ImageIcon recallsLeafIcon = OMSClient.loadIcon("ADMIN_TREE_RECALLS_LEAF_ICON");
    private static final ImageIcon journalEntryTypeBranchIcon = OMSClient.loadIcon("ADMIN_TREE_JOURNAL_ENTRY_TYPE_BRANCH_ICON");
    private static final ImageIcon heidiHealthIcon = OMSClient.loadIcon("ADMIN_TREE_HEIDI_HEALTH_ICON");
    private static final ImageIcon clientTypeGroupingIcon = OMSClient.loadIcon("ADMIN_TREE_CLIENT_TYPE_GROUPING_ICON");
    private static final ImageIcon tripsLocationsIcon = OMSClient.loadIcon("ADMIN_TREE_TRIPS_LOCATIONS_ICON");
    private static final ImageIcon tripsLogosIcon = OMSClient.loadIcon("ADMIN_TREE_TRIPS_LOGOS_ICON");
    private static final ImageIcon rolesBranchIcon = OMSClient.loadIcon("ADMIN_TREE_ROLES_BRANCH_ICON");
    private static final ImageIcon usersBranchIcon = OMSClient.loadIcon("ADMIN_TREE_USERS_BRANCH_ICON");
    private static final ImageIcon documentsIcon = OMSClient.loadIcon("ADMIN_TREE_DOCUMENTS_ICON");
    private static final ImageIcon templatesBranchIcon = OMSClient.loadIcon("ADMIN_TREE_TEMPLATES_BRANCH_ICON");
    private static final ImageIcon invoicesBranchIcon = OMSClient.loadIcon("ADMIN_TREE_INVOICES_BRANCH_ICON");
    private static final ImageIcon servicePlansBranchIcon = OMSClient.loadIcon("ADMIN_TREE_SERVICE_PLANS_BRANCH_ICON");
    private static final ImageIcon textSnippetsBranchIcon = OMSClient.loadIcon("ADMIN_TREE_TEXT_SNIPPETS_BRANCH_ICON");
    private static final ImageIcon privateTextSnippetCategoryLeafIcon = OMSClient.loadIcon("ADMIN_TREE_PRIVATE_TEXT_SNIPPET_CATEGORY_LEAF_ICON");
    private static final ImageIcon noteTypeBranchIcon = OMSClient.loadIcon("ADMIN_TREE_NOTE_TYPE_BRANCH_ICON");
    private static final ImageIcon physicianTypeBranchIcon = OMSClient.loadIcon("ADMIN_TREE_PHYSICIAN_TYPE_BRANCH_ICON");
    private static final ImageIcon schedulingParentIcon = OMSClient.loadIcon("ADMIN_TREE_SCHEDULING_PARENT_ICON");
    private static final ImageIcon schedulingSettingsIcon = OMSClient.loadIcon("ADMIN_TREE_SCHEDULING_SETTINGS_ICON");
    private static final ImageIcon schedulingEventTypeIcon = OMSClient.loadIcon("ADMIN_TREE_SCHEDULING_EVENT_TYPE_ICON");
    private static final ImageIcon schedulingResourceTypeIcon = OMSClient.loadIcon("ADMIN_TREE_SCHEDULING_RESOURCE_TYPE_ICON");
    private static final ImageIcon schedulingLocationIcon = OMSClient.loadIcon("ADMIN_TREE_SCHEDULING_LOCATION_ICON");
    private static final ImageIcon onlineBookingIcon = OMSClient.loadIcon("ADMIN_TREE_ONLINE_BOOKING_ICON");
    private static final ImageIcon telehealthIcon = OMSClient.loadIcon("ADMIN_TREE_TELEHEALTH_ICON");
    private static final ImageIcon carecreditLeafIcon = OMSClient.loadIcon("ADMIN_TREE_CARECREDIT_LEAF_ICON");
    private static final ImageIcon audiometerIcon = OMSClient.loadIcon("ADMIN_TREE_AUDIOMETER_ICON");
    private static final ImageIcon audiometerLocationIcon = OMSClient.loadIcon("ADMIN_TREE_AUDIOMETER_LOCATION_ICON");
    private static final ImageIcon manufacturersIcon = OMSClient.loadIcon("ADMIN_TREE_MANUFACTURERS_ICON");
    private static final ImageIcon chatBranchIcon = OMSClient.loadIcon("ADMIN_TREE_CHAT_BRANCH_ICON");
    private static final ImageIcon blueprintAiBranchIcon = OMSClient.loadIcon("ADMIN_TREE_BLUEPRINT_AI_BRANCH_ICON");
    private static final ImageIcon marketingAutomationIcon = OMSClient.loadIcon("ADMIN_TREE_MARKETING_AUTOMATION_ICON");
    private static final ImageIcon revenueGroupIcon = OMSClient.loadIcon("ADMIN_TREE_REVENUE_GROUP_ICON");
    private static final ImageIcon emailTemplateGroupIcon = OMSClient.loadIcon("ADMIN_TREE_EMAIL_TEMPLATE_GROUP_ICON");
    private static final ImageIcon printTemplateGroupIcon = OMSClient.loadIcon("ADMIN_TREE_PRINT_TEMPLATE_GROUP_ICON");
    private static final ImageIcon securitySettingsIcon = OMSClient.loadIcon("ADMIN_TREE_SECURITY_SETTINGS_ICON");
    private static final ImageIcon formsRequestIcon = OMSClient.loadIcon("ADMIN_TREE_FORMS_REQUEST_ICON");
    private static final ImageIcon htmlFormIcon = OMSClient.loadIcon("ADMIN_TREE_HTML_FORM_ICON");
    private static final ImageIcon formsRequestTabletLocationIcon = OMSClient.loadIcon("ADMIN_TREE_FORMS_REQUEST_TABLET_LOCATION_ICON");
    private static final ImageIcon formsRequestTabletIcon = OMSClient.loadIcon("ADMIN_TREE_FORMS_REQUEST_TABLET_ICON");
    private static final ImageIcon thirdPartyEmailIcon = OMSClient.loadIcon("ADMIN_TREE_HTML_FORM_ICON");
    private static final ImageIcon quickBooksSynchronizationIcon = OMSClient.loadIcon("ADMIN_TREE_QUICKBOOKS_SYNCHRONIZATION_ICON");
    private static final ImageIcon onlinePaymentLeafIcon = OMSClient.loadIcon("ADMIN_TREE_ONLINE_PAYMENT_LEAF_ICON");
    private static final ImageIcon electronicBillingIcon = OMSClient.loadIcon("ADMIN_TREE_ELECTRONIC_BILLING_ICON");
    private static final ImageIcon insuranceClaimStatusIcon = OMSClient.loadIcon("ADMIN_TREE_INSURANCE_CLAIM_STATUS_ICON");
    private static final ImageIcon hcfaIcon = OMSClient.loadIcon("ADMIN_TREE_HCFA_ICON");
    private static final ImageIcon icdCodesIcon = OMSClient.loadIcon("ADMIN_TREE_ICD_CODES_ICON");
    private static final ImageIcon modifiersIcon = OMSClient.loadIcon("ADMIN_TREE_MODIFIERS_ICON");
    private static final ImageIcon smsMessagingBranchIcon = OMSClient.loadIcon("ADMIN_TREE_SMS_MESSAGING_BRANCH_ICON");
    /**
     * Padding for section rows: 8 px above, none on the left, 4 px below and 4 px on the right. A
     * section row therefore gets 12 px of vertical padding against 4 px for an item row, which
     * separates groups visually.
     */
    private static final EmptyBorder branchBorder = new EmptyBorder(8, 0, 4, 4);
    /**
     * Padding for ordinary item rows: 2 px above and below and 4 px on each side. It is the
     * default that every row starts from before the chain may switch it to branchBorder.
     */
    private static final EmptyBorder leafBorder = new EmptyBorder(2, 4, 2, 4);

    /**
     * Sets the fallback icons the superclass picks from when no case below replaces the icon.
     */
    public AdminTreeCellRenderer() {

        // Leaf rows get leafIcon. Expanded and collapsed branches both get branchIcon, so a branch
        // row looks the same whether or not it is open.
        setLeafIcon(leafIcon);
        setOpenIcon(branchIcon);
        setClosedIcon(branchIcon);
    }

    /**
     * Returns the same reused label for every row after customising it. The first case that
     * matches wins, so a node that fits two tests only ever gets the earlier one's icon and
     * border. A new section must go in at a point where no earlier test already catches its user
     * object.
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean isExpanded, boolean isLeaf, int row, boolean hasFocus) {

        // The superclass sets the text, colours and its leaf/open/closed icon from isLeaf and
        // isExpanded. Every setIcon call below must come after it, or the superclass would
        // overwrite it.
        Component component = super.getTreeCellRendererComponent(tree, value, isSelected, isExpanded, isLeaf, row, hasFocus);

        // The cast requires every node in the admin tree to be a DefaultMutableTreeNode. The user
        // object is the panel or title that decides the case.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        Object object = node.getUserObject();

        // Resets the border on each call because the label is shared. Without this, a row drawn
        // after a section row would keep the larger branch padding.
        setBorder(leafBorder);

        // Referrer type rows head a group of referral sources, so they get the section icon and
        // padding.
        if (object instanceof ReferrerTypeEditingPanel) {

            setIcon(referralSourcesBranchIcon);
            setBorder(branchBorder);
        } else if (object instanceof ReferralSourceEditingPanel) {

            // Inactive entries are shown greyed out
            if (!((ReferralSourceEditingPanel) object).getReferrerType().isActive()) {

                // Only inactive referrer types reach here. Active ones keep the superclass icon
                // and colour.
                setIcon(inactiveLeafIcon);
                ((JLabel)component).setForeground(GuiConstants.lightGrayD);
            }
        } else if (object instanceof PhysicianListPanel) {

            // The physician type may be null. The check below treats null the same as an active
            // type, so only a non-null inactive type is greyed out.
            PhysicianType physicianType = ((PhysicianListPanel) object).getPhysicianType();

            if ((physicianType != null) && !(physicianType.isActive())) {

                // Uses the same grey icon and foreground as inactive referral sources, so all
                // disabled items look alike.
                setIcon(inactiveLeafIcon);
                ((JLabel)component).setForeground(GuiConstants.lightGrayD);
            }
        } else if (object.toString().equals(bundle.getString("PRICING_COVERAGE_PANEL_TITLE"))) {

            // Title nodes that are plain strings carry no panel class, so they are matched by
            // localized text. If the bundle entry changes, only the label's wording changes and
            // the match still holds, because both sides read the same key.
            setIcon(pricingBranchIcon);
            setBorder(branchBorder);
        } else if (object instanceof RepairPricingPanel) {

            // Set explicitly so this row shows the plain leaf icon even when the superclass would
            // have picked branchIcon, for example when the node has children.
            setIcon(leafIcon);
        } else if (object instanceof RepairTypePanel) {

            // Repair type rows keep leafBorder because no border is set here, so they stay spaced
            // like item rows.
            setIcon(repairTypesBranchIcon);
        } else if (object instanceof RepairReasonPanel) {

            // Repair reasons share the repair types icon and also keep the item padding.
            setIcon(repairTypesBranchIcon);
        } else if (object instanceof ServicePlanPanel) {

            // Service plan, insurer and the payment-related panels below are top-level sections,
            // so each pairs its own icon with branchBorder.
            setIcon(servicePlansBranchIcon);
            setBorder(branchBorder);
        } else if (object instanceof InsurerListPanel) {

            setIcon(insurersBranchIcon);
            setBorder(branchBorder);
        } else if (object instanceof DiscountReasonPanel) {

            setIcon(discountReasonsLeafIcon);
            setBorder(branchBorder);
        } else if (object instanceof PaymentMethodListPanel) {

            setIcon(paymentMethodsLeafIcon);
            setBorder(branchBorder);
        } else if (object instanceof PaymentServiceConfigurationPanel) {

            setIcon(paymentServiceLeafIcon);
            setBorder(branchBorder);
        } else if (object instanceof OnlinePaymentConfigurationPanel) {

            setIcon(onlinePaymentLeafIcon);
            setBorder(branchBorder);
        } else if (object.toString().equals(bundle.getString("RECALLS_PANEL_TITLE"))) {

            // The recalls section is another plain title node matched by its localized text rather
            // than by class.
            setIcon(recallsLeafIcon);
            setBorder(branchBorder);
        } else if (object instanceof JournalEntryTypePanel) {

            setIcon(journalEntryTypeBranchIcon);
            setBorder(branchBorder);
        } else if (object instanceof HeidiHealthConfigurationPanel) {

            setIcon(heidiHealthIcon);
            setBorder(branchBorder);
        } else if (object instanceof ClientTypePanel) {

            setIcon(clientTypeGroupingIcon);
            setBorder(branchBorder);
        } else if (object instanceof TripLocationPanel) {

            setIcon(tripsLocationsIcon);
            setBorder(branchBorder);
        } else if (object instanceof LogoPanel) {

            setIcon(tripsLogosIcon);
            setBorder(branchBorder);
        } else if (object instanceof NoteTypePanel) {

            setIcon(noteTypeBranchIcon);
            setBorder(branchBorder);
        } else if (object instanceof PhysicianTypePanel) {

            setIcon(physicianTypeBranchIcon);
            setBorder(branchBorder);
        } else if (object.toString().equals(bundle.getString("SCHEDULING_PANEL_TITLE"))) {

            // The scheduling title heads the scheduling group. The panel cases that follow give
            // each scheduling child its own icon while keeping section padding.
            setIcon(schedulingParentIcon);
            setBorder(branchBorder);
        }  else if (object instanceof SchedulingConfigurationPanel) {

            setIcon(schedulingSettingsIcon);
            setBorder(branchBorder);
        } else if (object instanceof EventTypeListPanel) {

            setIcon(schedulingEventTypeIcon);
            setBorder(branchBorder);
        } else if (object instanceof SchedulingResourceTypeListPanel) {

            setIcon(schedulingResourceTypeIcon);
            setBorder(branchBorder);
        } else if (object instanceof SchedulingResourceListPanel) {

            // Resource list rows use the location icon; the next case tests the same class, so
            // only this one takes effect.
            setIcon(schedulingLocationIcon);
            setBorder(branchBorder);
        } else if (object instanceof SchedulingResourceListPanel) {

            setIcon(schedulingEventTypeIcon);
            setBorder(branchBorder);
        } else if (object.toString().equals(bundle.getString("DOCUMENT_PANEL_TITLE"))) {

            // Documents and templates headings are matched by title because the node holds a
            // string, not a panel.
            setIcon(documentsIcon);
            setBorder(branchBorder);
        } else if (object.toString().equals(bundle.getString("TEMPLATES_PANEL_TITLE"))) {

            setIcon(templatesBranchIcon);
            setBorder(branchBorder);
        } else if (object instanceof InvoiceTemplateListPanel) {

            // Invoice templates get their own icon; the forms template case below covers its own
            // list type.
            setIcon(invoicesBranchIcon);
            setBorder(branchBorder);
        } else if (object instanceof FormsTemplateListPanel) {

            // Forms template lists start with the general templates icon and section padding.
            setIcon(templatesBranchIcon);
            setBorder(branchBorder);

            if (object instanceof PrintCampaignsTemplateListPanel) {

                // Takes effect only for an object that is both a FormsTemplateListPanel and a
                // PrintCampaignsTemplateListPanel. It then swaps the icon and keeps the border
                // already set above.
                setIcon(printTemplateGroupIcon);
            }
        } else if (object instanceof TextSnippetCategoryEditingPanel) {

            // Text snippet categories head their snippets, so they get section styling.
            setIcon(textSnippetsBranchIcon);
            setBorder(branchBorder);
        } else if (object instanceof TextSnippetEditingPanel) {

            // A category owned by a user is private
            if (((TextSnippetEditingPanel) object).initComponents().getUserId() != null) {

                // A non-null user id marks the category as belonging to one user, which swaps in
                // the private icon. Shared categories keep the superclass icon and the item
                // border.
                setIcon(privateTextSnippetCategoryLeafIcon);
            }
        } else if (object.toString().equals(bundle.getString("USER_ADMINISTRATION_PANEL_TITLE"))) {

            // The user administration heading and the role list share the roles icon; users get a
            // separate icon just below.
            setIcon(rolesBranchIcon);
            setBorder(branchBorder);
        } else if (object instanceof RoleListPanel) {

            setIcon(rolesBranchIcon);
            setBorder(branchBorder);
        } else if (object instanceof UserListPanel) {

            setIcon(usersBranchIcon);
            setBorder(branchBorder);
        } else if (object instanceof OnlineBookingConfigurationPanel) {

            // The online booking, telehealth and financing configuration panels are each single
            // sections with their own icon.
            setIcon(onlineBookingIcon);
            setBorder(branchBorder);
        } else if (object instanceof VideoConferencePlatformConfigurationPanel) {

            setIcon(telehealthIcon);
            setBorder(branchBorder);
        } else if (object instanceof CareCreditConfigurationPanel) {

            setIcon(carecreditLeafIcon);
            setBorder(branchBorder);
        } else if (object instanceof AudiometerPanel) {

            // The audiometer panel and the audiometer list use different icons, so the two rows
            // can be told apart in the tree.
            setIcon(audiometerIcon);
            setBorder(branchBorder);
        } else if (object instanceof AudiometerListPanel) {

            setIcon(audiometerLocationIcon);
            setBorder(branchBorder);
        } else if (object.toString().equals(bundle.getString("FORMS_REQUEST_PANEL_TITLE"))) {

            // The forms request heading and its configuration panel share one icon, so the heading
            // and its first child look related.
            setIcon(formsRequestIcon);
            setBorder(branchBorder);
        } else if (object instanceof FormsRequestConfigurationPanel) {

            setIcon(formsRequestIcon);
            setBorder(branchBorder);
        } else if (object instanceof HTMLFormListPanel) {

            setIcon(htmlFormIcon);
            setBorder(branchBorder);
        } else if (object.toString().equals(bundle.getString("FORMS_REQUEST_TABLETS_PANEL_TITLE"))) {

            // The tablets heading is matched by localized title, and the tablet list panel under
            // it uses the location variant of the icon.
            setIcon(formsRequestTabletIcon);
            setBorder(branchBorder);
        } else if (object instanceof FormsRequestTabletListPanel) {

            setIcon(formsRequestTabletLocationIcon);
            setBorder(branchBorder);
        } else if (object instanceof ChatConfigurationPanel) {

            // The chat, AI and SMS messaging configuration panels each get their own section icon.
            setIcon(chatBranchIcon);
            setBorder(branchBorder);
        } else if (object instanceof BlueprintAIConfigurationPanel) {

            setIcon(blueprintAiBranchIcon);
            setBorder(branchBorder);
        } else if (object instanceof SmsMessagingConfigurationPanel) {

            setIcon(smsMessagingBranchIcon);
            setBorder(branchBorder);
        } else if (object instanceof ManufacturerConfigurationPanel) {

            // The manufacturer, marketing automation, accounting sync and revenue group panels are
            // further top-level sections with distinct icons.
            setIcon(manufacturersIcon);
            setBorder(branchBorder);
        } else if (object instanceof MarketingCampaignTemplateListPanel) {

            setIcon(marketingAutomationIcon);
            setBorder(branchBorder);
        } else if (object instanceof QuickBooksAccountingSyncConfigurationPanel) {

            setIcon(quickBooksSynchronizationIcon);
            setBorder(branchBorder);
        } else if (object instanceof RevenueGroupListPanel) {

            setIcon(revenueGroupIcon);
            setBorder(branchBorder);
        } else if (object.toString().equals(bundle.getString("MARKETING_PANEL_TITLE"))) {

            // The marketing heading reuses the marketing automation icon so the heading matches
            // its campaign template child.
            setIcon(marketingAutomationIcon);
            setBorder(branchBorder);
        } else if (object instanceof EmailCampaignsTemplateListPanel) {

            // The email campaign, sending email and header/footer template panels all share the
            // email template icon and differ only by label text.
            setIcon(emailTemplateGroupIcon);
            setBorder(branchBorder);
        } else if (object instanceof SecuritySettingsPanel) {

            setIcon(securitySettingsIcon);
            setBorder(branchBorder);
        } else if (object instanceof ThirdPartyEmailPanel) {

            // The third-party email panel uses thirdPartyEmailIcon, which was loaded from its own
            // key at class initialisation.
            setIcon(thirdPartyEmailIcon);
            setBorder(branchBorder);
        } else if (object instanceof SendingEmailPanel) {

            setIcon(emailTemplateGroupIcon);
            setBorder(branchBorder);
        } else if (object instanceof EmailHeaderFooterTemplateListPanel) {

            setIcon(emailTemplateGroupIcon);
            setBorder(branchBorder);
        } else if (object instanceof ClearinghousePanel) {

            // The billing panels below (clearinghouse, claim status, HCFA overrides, ICD codes and
            // modifiers) each get their own icon and section padding.
            setIcon(electronicBillingIcon);
            setBorder(branchBorder);
        } else if (object instanceof InsuranceClaimStatusListPanel) {

            setIcon(insuranceClaimStatusIcon);
            setBorder(branchBorder);
        } else if (object instanceof HCFAFieldOverridePanel) {

            setIcon(hcfaIcon);
            setBorder(branchBorder);
        } else if (object instanceof ICDCodeListPanel) {

            setIcon(icdCodesIcon);
            setBorder(branchBorder);
        } else if (object instanceof HCPCSModifierListPanel) {

            setIcon(modifiersIcon);
            setBorder(branchBorder);
        }

        // Returns the superclass label rather than this renderer. Both are the same reused object
        // in DefaultTreeCellRenderer, so the setIcon and setBorder calls above are visible on it,
        // and a node matching no case keeps the superclass icon and leafBorder.
        return component;
    }
}
