/*
 * Shows the marketing campaign templates in a table nested in an automation panel that also holds
 * an info banner, an enable/disable button and a settings button. Data arrives asynchronously
 * through handleSuccess: reloadItems asks the owner for the marketing automation configuration and
 * for the template page, a Map result updates the enabled flag and the controls, a List result
 * replaces the templates in settings, and any other result triggers another reload. Row changes
 * are made on cloned templates sent through client.showMarketingCampaignTemplate with this panel
 * as callback, so the table changes only when results come back.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.client.Language;
import com.norvaza.oms.common.marketing.GenericEmailTemplateTranslation;
import com.norvaza.oms.common.marketing.MarketingCampaignTemplate;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.admin.template.SendTestEmailDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Lists campaign templates inside a marketing-automation panel. The table and edit controls follow
 * the enabled flag from the loaded configuration, and every result path ends with the edit button
 * following that flag and the selection.
 */
public class MarketingCampaignTemplateListPanel extends GenericListItemEditingPanel implements ResultCallback {

    private MainWindowActions client;
    /**
     * Loaded once per class and shared by every instance's banner.
     */
    private static final ImageIcon infoBannerIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");
    /**
     * Privilege ids for the create and edit buttons and for getSecurityIds; static, so every
     * instance shares the same array.
     */
    private static long[] campaignTypeIds = {86L};
    /**
     * Starts empty and takes the type-2 sending email address from settings once a configuration
     * Map arrives, when one exists; a non-null value is needed before the platform type is parsed.
     */
    private String sendingEmailAddress = "";
    /**
     * Stays false until a configuration Map carries marketingAutomationEnabled; a Map without that
     * key keeps the previous value.
     */
    private boolean marketingAutomationEnabled = false;
    /**
     * Last configuration Map received, handed to MarketingCampaignDialog in onEdit; null until the
     * first Map arrives.
     */
    private Map<Object, Object> configMap;

    public MarketingCampaignTemplateListPanel(MainWindowActions client) {
        super(client);
        this.client = client;
        initComponents();

        tablePanel.setBorder(new TitledBorder(labels.getString("CAMPAIGN_PANEL_TITLE")));

        createButton.setPrivilegeIds(campaignTypeIds);
        editButton.setPrivilegeIds(campaignTypeIds);

        // Create and delete stay hidden; onCreate and onDelete are empty and canDelete returns
        // false.
        deleteButton.setVisible(false);
        createButton.setVisible(false);
        // Created after super and initComponents; createPopupMenu clears and refills this same
        // menu on every popup.
        popupMenu = new JPopupMenu();
    }

    private void initComponents() {
        // The table panel is detached here and added again inside automationPanel below, so it
        // appears under the automation border.
        listPanel.remove(tablePanel);

        addComponentListener(new TemplateListShownAdapter(this));

        // Three MigLayout rows: banner, button row, and a growing row for the table.
        automationPanel = new JPanel(new MigLayout("fill, insets panel", "[fill, grow]", "[]unrel[]unrel[grow]"));
        automationPanel.setBorder(new TitledBorder(labels.getString("MARKETING_AUTOMATION_PANEL_TITLE")));
        automationBanner = new HtmlBannerPanel(null, labels.getString("MARKETING_AUTOMATION_BANNER_LABEL"),
                infoBannerIcon, 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteG);
        automationPanel.add(automationBanner, "growx, wrap");

        enableAutomationButton = new JButton();
        enableAutomationButton.setText(labels.getString("ENABLE_MARKETING_AUTOMATION_LABEL"));
        enableAutomationButton.addActionListener(new TemplateListAutomationToggleListener(this));
        // "split" keeps both buttons on one row, pushed toward the centre by the push gaps.
        automationPanel.add(enableAutomationButton, "split, gapleft push, gapright unrel");

        editSettingsButton = new JButton();
        editSettingsButton.setText(labels.getString("EDIT_SETTINGS_LABEL"));
        editSettingsButton.addActionListener(new TemplateListEditSettingsListener(this));
        // hidemode 2 gives the settings button zero size and gaps while hidden, which happens
        // whenever automation is off.
        automationPanel.add(editSettingsButton, "gapleft unrel, gapright push, hidemode 2, wrap");

        activeOnlyCheckBox.setText(labels.getString("SHOW_ACTIVE_CAMPAIGNS_ONLY_LABEL"));
        activeOnlyCheckBox.setSelected(false);
        // The filter runs once with the box cleared so the table starts in step with the checkbox.
        applyActiveFilter();

        automationPanel.add(tablePanel, "grow");
        // Grid cell (0,1), filling both ways, with weighty 1.5 and a 10-pixel bottom inset.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1;
        gbc.weighty = 1.5;
        gbc.insets = new Insets(0, 0, 10, 0);
        listPanel.add(automationPanel, gbc);

        // Editing stays off until a configuration result sets the enabled flag.
        editButton.setEnabled(false);
    }

    /**
     * When automation is off this opens the modal setup wizard with this panel as callback; when
     * it is on it saves marketingAutomationEnabled as "false" under the
     * "marketingAutomationConfig:" key, and the answer returns through handleSuccess.
     */
    final void onAutomationToggleClicked(ActionEvent e) {
        if (!marketingAutomationEnabled) {
            MarketingAutomationSetupWizardDialog marketingAutomationSetupWizardDialog = new MarketingAutomationSetupWizardDialog(GUIUtil.getOMSParentFrame(),
                    true, client, this);
            marketingAutomationSetupWizardDialog.setVisible(true);
        } else {
            Map<String, String> valueMap = new HashMap<String, String>();
            valueMap.put("marketingAutomationEnabled", String.valueOf(false));
            owner.saveConfiguration("marketingAutomationConfig:", null, valueMap, false, this);
        }
    }

    /**
     * Opens the same modal setup wizard used for enabling, again reporting back to this panel.
     */
    final void onEditSettingsClicked(ActionEvent e) {
        MarketingAutomationSetupWizardDialog marketingAutomationSetupWizardDialog =
                new MarketingAutomationSetupWizardDialog(GUIUtil.getOMSParentFrame(), true, client, this);
        marketingAutomationSetupWizardDialog.setVisible(true);
    }

    /**
     * Works on a clone so the row's object is not changed before the result returns; it flips the
     * print flag and stamps the current user's id. Needs a selected item, which the popup
     * guarantees; if cloning throws, nothing is sent.
     */
    final void onPrintActiveToggled(ActionEvent e) {
        MarketingCampaignTemplate updatedTemplate = null;
        try {
            updatedTemplate = ((MarketingCampaignTemplate)selectedItem).cloneMarketingCampaignTemplate();
            updatedTemplate.setPrintActive(!updatedTemplate.isPrintActive());
            updatedTemplate.setModifiedByUserId(client.getCurrentUser().getUserId());
            client.showMarketingCampaignTemplate(updatedTemplate, this);
        } catch (CloneNotSupportedException exc) {}
    }

    /**
     * Same steps as the print toggle, flipping the email flag instead.
     */
    final void onEmailActiveToggled(ActionEvent e) {
        MarketingCampaignTemplate updatedTemplate = null;
        try {
            updatedTemplate = ((MarketingCampaignTemplate)selectedItem).cloneMarketingCampaignTemplate();
            updatedTemplate.setEmailActive(!updatedTemplate.isEmailActive());
            updatedTemplate.setModifiedByUserId(client.getCurrentUser().getUserId());
            client.showMarketingCampaignTemplate(updatedTemplate, this);
        } catch (CloneNotSupportedException exc) {}
    }

    @Override
    public void selectRowAndShowPopup(MouseEvent evt) {
        // The menu opens only on the platform's popup trigger and only while automation is
        // enabled.
        if (evt.isPopupTrigger()) {
            if (marketingAutomationEnabled) {
                // rowAtPoint yields -1 when the click falls outside every row.
                int rowIndex = table.rowAtPoint(new Point(evt.getX(), evt.getY()));
                table.getSelectionModel().setAnchorSelectionIndex(rowIndex);
                table.getSelectionModel().setLeadSelectionIndex(rowIndex);

                // selectedItem is set by the superclass selection handling; with no item selected,
                // no menu is shown.
                if (selectedItem != null) {
                    createPopupMenu();
                    popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
                }
            }
        }
    }

    @Override
    protected void createPopupMenu() {
        // Clearing first stops repeated opens from stacking duplicate items.
        popupMenu.removeAll();

        JMenuItem editPopup = new JMenuItem(labels.getString("EDIT_DETAILS_BUTTON"), OMSClient.loadIcon("EDIT_MENU_ICON"));
        editPopup.addActionListener(new TemplateListEditDetailsListener(this));
        // Edit and the email toggle follow the edit button, which handleSuccess ties to the
        // enabled flag and the selection.
        editPopup.setEnabled(editButton.isEnabled());
        popupMenu.add(editPopup);

        popupMenu.addSeparator();

        JMenuItem sendTestItem = new JMenuItem(labels.getString("SEND_TEST_EMAIL_LABEL"));
        sendTestItem.setIcon(OMSClient.loadIcon("EMAIL_MENU_ICON"));
        sendTestItem.setFont(GuiConstants.plainFont);
        sendTestItem.addActionListener(new TemplateListSendTestEmailListener(this));
        // Enabled only for an email-active template with an email template id, because
        // showSendTestEmailDialog looks that template up by the id.
        sendTestItem.setEnabled(((MarketingCampaignTemplate)selectedItem).isEmailActive() &&
                ((MarketingCampaignTemplate)selectedItem).getEmailTemplateId() != null);
        popupMenu.add(sendTestItem);

        JMenuItem emailPopup;
        // The label reflects the current flag: an inactive email campaign offers "activate", an
        // active one offers "deactivate".
        if (selectedItem != null && !((MarketingCampaignTemplate)selectedItem).isEmailActive()) {
            emailPopup = new JMenuItem(labels.getString("ACTIVATE_EMAIL_CAMPAIGN_LABEL"), OMSClient.loadIcon("EMAIL_MENU_ICON"));
        } else {
            emailPopup = new JMenuItem(labels.getString("DEACTIVATE_EMAIL_CAMPAIGN_LABEL"), OMSClient.loadIcon("EMAIL_MENU_ICON"));
        }
        emailPopup.addActionListener(new TemplateListEmailActiveToggleListener(this));
        emailPopup.setEnabled(editButton.isEnabled());

        JMenuItem printPopup;
        if (selectedItem != null && !((MarketingCampaignTemplate)selectedItem).isPrintActive()) {
            printPopup = new JMenuItem(labels.getString("ACTIVATE_PRINT_CAMPAIGN_LABEL"), OMSClient.loadIcon("PRINT_MENU_ICON"));
        } else {
            printPopup = new JMenuItem(labels.getString("DEACTIVATE_PRINT_CAMPAIGN_LABEL"), OMSClient.loadIcon("PRINT_MENU_ICON"));
        }
        printPopup.addActionListener(new TemplateListPrintActiveToggleListener(this));

        // Resulting order: edit, separator, send test email, separator, email toggle, print
        // toggle.
        popupMenu.addSeparator();
        popupMenu.add(emailPopup);
        popupMenu.add(printPopup);
    }

    /**
     * Gathers the language of each translation of the selected template's email template; the
     * default is the last translation marked default, or null if none is.
     */
    final void showSendTestEmailDialog() {
        List<Language> templateTranslations = new ArrayList<Language>();
        Language defaultTranslation = null;

        for (GenericEmailTemplateTranslation t :
                settings.getEmailTemplateById(((MarketingCampaignTemplate)selectedItem).getEmailTemplateId()).getTranslations()) {
            Language lang = settings.getLanguage(t.getTranslationLanguageId(), labels);
            templateTranslations.add(lang);
            if (t.isDefaultTranslation()) {
                defaultTranslation = lang;
            }
        }

        // Modal dialog given the languages, the default and the email template id, with this panel
        // as callback.
        SendTestEmailDialog sendTestEmailDialog = new SendTestEmailDialog(GUIUtil.getOMSParentFrame(), client,
                true, templateTranslations, defaultTranslation,
                ((MarketingCampaignTemplate)selectedItem).getEmailTemplateId(), true, this);
        sendTestEmailDialog.addWindowListenerToBringDialogToFront();
        sendTestEmailDialog.setVisible(true);
    }

    @Override
    protected void loadItems() {
        // Builds a new model from the labels and installs the mouse editors before the model is
        // set on the table.
        itemModel = new CampaignTemplateTableModel(labels);

        table.addMouseMotionListener(new TemplateListMouseMoveEditor(this));
        table.addMouseListener(new TemplateListMousePressEditor(this));

        table.setModel(itemModel);
        // Makes the table stop cell editing when focus leaves it.
        table.putClientProperty("terminateEditOnFocusLost", true);
    }

    @Override
    protected void onCreate(ActionEvent evt) {}

    @Override
    protected void onDelete(ActionEvent evt) {}

    @Override
    protected void onEdit(ActionEvent evt) {
        // configMap is non-null here whenever edit is reachable: editing needs the enabled flag,
        // which only a configuration Map can set.
        MarketingCampaignDialog marketingCampaignDialog =
                new MarketingCampaignDialog(GUIUtil.getOMSParentFrame(), true, owner, this, (MarketingCampaignTemplate)selectedItem, configMap);
        marketingCampaignDialog.addWindowListenerToBringDialogToFront();
        marketingCampaignDialog.setVisible(true);
    }

    @Override
    protected long[] getSecurityIds() { return campaignTypeIds; }

    @Override
    public void handleSuccess(Object result) {
        // Results are told apart by type, so the configuration and template answers may arrive in
        // either order.
        if (result instanceof List) {
            settings.setMarketingCampaignTemplates((List<MarketingCampaignTemplate>)result);
            itemModel.refresh();
        } else if (result instanceof Map) {
            configMap = (Map)result;
            // Boolean.valueOf on the string form gives true only for "true" in any letter case;
            // "yes", for example, gives false.
            if (configMap.get("marketingAutomationEnabled") != null)
                marketingAutomationEnabled = Boolean.valueOf(configMap.get("marketingAutomationEnabled").toString());
            settings.setMarketingAutomationEnabled(marketingAutomationEnabled);
            automationBanner.setSubtitle(labels.getString(marketingAutomationEnabled ? "MARKETING_AUTOMATION_ENABLED_BANNER_LABEL" : "MARKETING_AUTOMATION_BANNER_LABEL"));
            enableAutomationButton.setText(labels.getString(marketingAutomationEnabled ? "DISABLE_MARKETING_AUTOMATION_LABEL" : "ENABLE_MARKETING_AUTOMATION_LABEL"));
            editSettingsButton.setVisible(marketingAutomationEnabled);
            table.setEnabled(marketingAutomationEnabled);
            editButton.setEnabled(marketingAutomationEnabled);
            // Type 2 selects which sending email settings supplies; with none, the previous
            // address is kept.
            if (settings.getSendingEmailByType(2) != null)
                sendingEmailAddress = settings.getSendingEmailByType(2).getEmailAddress();
            // Because the address starts as "" rather than null, this check passes even before any
            // sending email is found.
            if (marketingAutomationEnabled && sendingEmailAddress != null) {
                try {
                    settings.setMarketingAutomationPlatformType(Integer.valueOf(configMap.get("marketingAutomationPlatformType").toString()));
                } catch (NumberFormatException exc) {
                    // A non-numeric value is logged and the platform type in settings stays as it
                    // was.
                    OMSClient.logErrorWithCause("Unable to parse marketing automation platform type value of: " +
                            configMap.get("marketingAutomationPlatformType").toString() + " to integer", exc);
                }
            }
        } else {
            // Any other result, including null, since null matches neither instanceof test,
            // triggers a full reload.
            reloadItems();
        }

        // This runs after every branch, so the edit button follows the enabled state and the selection.
        editButton.setEnabled(marketingAutomationEnabled && selectedItem != null);
    }

    @Override
    protected void reloadItems() {
        // Both requests report to this panel; the configuration and template results are handled
        // separately in handleSuccess.
        owner.loadConfiguration("marketingAutomationConfig:", (String)null, this);
        owner.showMarketingCampaignTemplatePage(this);
    }

    @Override
    protected boolean canDelete() { return false; }

    @Override
    protected void handleTableClick(java.awt.event.MouseEvent evt) {
        // A double click edits only when the edit button is enabled and an item is selected, just
        // like the button itself.
        if (evt.getClickCount() == 2) {
            if (editButton.isEnabled() && selectedItem != null) {
                onEdit(null);
            }
        }
    }

    @Override
    public String toString() { return labels.getString("MARKETING_AUTOMATION_PANEL_TITLE"); }

    /**
     * Created in initComponents and updated by handleSuccess when a configuration Map arrives.
     */
    protected HtmlBannerPanel automationBanner;
    protected JButton enableAutomationButton;
    protected JButton editSettingsButton;
    protected JCheckBox showActiveOnlyCheckBox;
    protected JPanel automationPanel;
    protected javax.swing.JPopupMenu popupMenu2;
}
