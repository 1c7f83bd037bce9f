/*
 * Administers the CareCredit integration by showing whether it is enabled, a table of Trip
 * entries, and buttons to enable or disable it, edit its settings and manage quick screen.
 * Settings are requested from the GUI controller with this panel as callback, and are applied when
 * a map reaches handleSuccess, which copies it into settings and updates the widgets. Every dialog
 * opened here and every save gets this panel as its callback. handleSuccess then picks the next
 * step by result type: a String merchant number opens the settings dialog, an Integer period
 * enables quick screen and saves, and null reapplies the current map.
 */
package com.norvaza.oms.gui.carecredit;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class CareCreditConfigurationPanel extends ResultPanel {

    /**
     * Package-visible so the enable listener can log the privacy notice acknowledgement.
     */
    static final Logger logger = Logger.getLogger(CareCreditConfigurationPanel.class);

    /**
     * infoIcon is also read by MerchantNumberDialog for its info link.
     */
    protected static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");
    protected static final ImageIcon bannerInfoIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");

    ResourceBundle guiLabels;
    protected GlobalSettings globalSettings;

    /**
     * GUI controller used both to request and to save the settings map.
     */
    MainWindowActions carecreditService;
    /**
     * Callback handed to every dialog and save; it is this panel, so all their results return to
     * handleSuccess.
     */
    ResultCallback listener = this;

    /**
     * Last settings map received, keyed by strings such as "enabled" and by Trip.class for the
     * trip collection; null until the first map arrives.
     */
    Map<Object, Object> settings;
    /**
     * Package-visible state read by EnableIntegrationListener to choose between disabling and
     * showing the privacy notice.
     */
    boolean enabled;

    private boolean quickScreenEnabled;
    /**
     * Null until a settings map supplies a period; passed unchanged to the quick screen dialog.
     */
    private Integer quickScreenPreApprovalPeriod;

    // Panel widgets
    private JPanel contentPanel;
    private JPanel buttonPanel;
    private JPanel refreshPanel;
    private HtmlBannerPanel banner;
    private JButton enableButton;
    private JButton editSettingsButton;
    private JButton quickScreenButton;
    private JButton disableQuickScreenButton;
    private JButton refreshButton;
    private JScrollPane scrollPane;
    private JTable table;
    private MerchantNumberTableModel tableModel;

    public CareCreditConfigurationPanel() {
        super(new MigLayout("fillx, insets dialog"));

        this.guiLabels    = OMSClient.loadLabels();
        this.globalSettings = OMSClient.getGlobalSettings();
        this.carecreditService      = OMSClient.getGuiController();

        // The widgets must exist before loadSettings, because applying the settings updates the
        // banner, buttons and table.
        initComponents();

        loadSettings();
    }

    public void initComponents() {

        contentPanel = new JPanel(new MigLayout("fillx, insets panel", "[]", "[]unrel[][]"));
        contentPanel.setBorder(new TitledBorder(guiLabels.getString("CARECREDIT_PANEL_TITLE")));
        // The banner starts with the disabled text until the first settings are applied.
        banner = new HtmlBannerPanel(null, guiLabels.getString("CARECREDIT_BANNER_DISABLED_LABEL"), bannerInfoIcon, 7, GuiConstants.titledPaddedBorder, GuiConstants.whiteH);
        contentPanel.add(banner, "growx, wrap");
        buttonPanel = new JPanel(new MigLayout("center"));

        enableButton = new JButton(guiLabels.getString("ENABLE_CARECREDIT_INTEGRATION_BUTTON_LABEL"),
                                   OMSClient.loadIcon("WIZARD_ICON"));
        enableButton.addActionListener(new EnableIntegrationListener(this));
        buttonPanel.add(enableButton);

        editSettingsButton = new JButton(guiLabels.getString("EDIT_SETTINGS_CARECREDIT_INTEGRATION_BUTTON_LABEL"),
                                         OMSClient.loadIcon("WIZARD_ICON"));
        editSettingsButton.addActionListener(new EditSettingsListener(this));
        // hidemode 3 makes hidden buttons take no space, so applySettings can show or hide them
        // without leaving gaps.
        buttonPanel.add(editSettingsButton, "hidemode 3");

        quickScreenButton = new JButton(guiLabels.getString("ENABLE_QUICKSCREEN_CARECREDIT_BUTTON_LABEL"),
                                        OMSClient.loadIcon("ADMIN_TREE_CARECREDIT_LEAF_ICON_PRE_APPROVED_16"));
        quickScreenButton.addActionListener(new EnableQuickScreenListener(this));
        buttonPanel.add(quickScreenButton, "hidemode 3");

        disableQuickScreenButton = new JButton(guiLabels.getString("DISABLE_QUICKSCREEN_CARECREDIT_BUTTON_LABEL"),
                                               OMSClient.loadIcon("WIZARD_ICON"));
        disableQuickScreenButton.addActionListener(new DisableQuickScreenListener(this));
        buttonPanel.add(disableQuickScreenButton, "hidemode 3");

        contentPanel.add(buttonPanel, "grow, spanx, wrap");

        scrollPane = new JScrollPane();
        table = new DataGridTable();
        tableModel = new MerchantNumberTableModel(guiLabels, false);
        table.setModel(tableModel);

        scrollPane.setViewportView(table);
        contentPanel.add(scrollPane, "grow, pushy, hidemode 3");

        refreshPanel = new JPanel(new MigLayout("center, insets panel"));

        refreshButton = new JButton(guiLabels.getString("REFRESH_BUTTON"), OMSClient.loadIcon("BUTTON_REFRESH_ICON"));
        refreshButton.addActionListener(new RefreshListener(this));
        refreshPanel.add(refreshButton);

        add(contentPanel, "grow, pushy, wrap");
        add(refreshPanel, "grow");
    }

    final void showEditDialog() {
        // Yes to the multiple clinics prompt first asks for a merchant number, whose dialog
        // reports back through handleSuccess as a String; no opens the settings dialog directly
        // with a null merchant number.
        if ( GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                                          guiLabels.getString("CARECREDIT_MULTIPLE_CLINICS_PROMPT"),
                                          guiLabels.getString("EDIT_CARECREDIT_SETTINGS_DIALOG_TITLE"),
                                          JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
            final MerchantNumberDialog merchantNumberDialog =
                    new MerchantNumberDialog(GUIUtil.getOMSParentFrame(), true, listener);
            merchantNumberDialog.addWindowListenerToBringDialogToFront();
            merchantNumberDialog.setVisible(true);
        }
        else {
            final CareCreditSettingsDialog settingsDialog =
                    new CareCreditSettingsDialog(GUIUtil.getOMSParentFrame(), true, carecreditService, settings, null, listener);
            settingsDialog.addWindowListenerToBringDialogToFront();
            settingsDialog.setVisible(true);
        }
    }

    final void loadSettings() {
        // The controller is given this panel as callback, so the map it returns is applied in
        // handleSuccess.
        carecreditService.requestSettings(this);
    }

    private void applySettings(final Map<Object, Object> newSettings) {
        // Copies the incoming map, so later puts here change only this panel's copy; calling it
        // with the current settings just replaces the map with a fresh copy.
        settings = new HashMap<Object, Object>(newSettings);

        // Each key is optional, and an absent key leaves the earlier field value unchanged. Values
        // are compared through toString, so both Boolean.TRUE and "true" count as true.
        if ( settings.containsKey(Trip.class) ) {
            tableModel.setTrips((Collection<Trip>) settings.get(Trip.class));
        }
        if ( settings.containsKey("enabled") ) {
            enabled = (newSettings.get("enabled").toString().equals("true"));
        }
        if ( settings.containsKey("quickScreenEnabled") ) {
            quickScreenEnabled = (newSettings.get("quickScreenEnabled")
                                             .toString()
                                             .equals("true"));
        }
        if ( settings.containsKey("quickScreenPreApprovalPeriod") ) {
            // The period must be an integer string, since Integer.valueOf throws
            // NumberFormatException for anything else.
            quickScreenPreApprovalPeriod =
                    Integer.valueOf(newSettings.get("quickScreenPreApprovalPeriod").toString());
        }

        // Worked case: enabled with quick screen off shows the table, the edit button and the
        // quick screen button, and hides the disable quick screen button; disabled hides all four.
        scrollPane.setVisible(enabled);
        editSettingsButton.setVisible(enabled);

        enableButton.setText((enabled) ?
                guiLabels.getString("DISABLE_CARECREDIT_INTEGRATION_BUTTON_LABEL") :
                guiLabels.getString("ENABLE_CARECREDIT_INTEGRATION_BUTTON_LABEL"));

        quickScreenButton.setText( (quickScreenEnabled) ?
            guiLabels.getString("EDIT_QUICKSCREEN_CARECREDIT_BUTTON_LABEL") :
            guiLabels.getString("ENABLE_QUICKSCREEN_CARECREDIT_BUTTON_LABEL") );

        quickScreenButton.setVisible(enabled);
        disableQuickScreenButton.setVisible(enabled && quickScreenEnabled);

        // In both states the placeholder token in the banner text is replaced by the user guide
        // label.
        banner.updateSubtitleText((enabled) ?
                guiLabels.getString("CARECREDIT_BANNER_ENABLED_LABEL").replace("USER_GUIDE_URL_CARECREDIT",
                                                                               guiLabels.getString("USER_GUIDE_URL_CARECREDIT")) :
                guiLabels.getString("CARECREDIT_BANNER_DISABLED_LABEL").replace("USER_GUIDE_URL_CARECREDIT",
                                                                                guiLabels.getString("USER_GUIDE_URL_CARECREDIT")));
    }

    @Override
    public String toString() {
        // Returns the localized title as the panel's text form.
        return guiLabels.getString("CARECREDIT_PANEL_TITLE");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleSuccess(final Object result) {
        // reloads the new applied settings
        if ( result instanceof Map ) {
            applySettings((Map<Object, Object>) result);
        }
        // merchant number entered in the merchant number dialog: open the settings dialog with it
        else if ( result instanceof String ) {
            final CareCreditSettingsDialog settingsDialog =
                    new CareCreditSettingsDialog(GUIUtil.getOMSParentFrame(), true, carecreditService, settings,
                                                 (String) result, listener);

            settingsDialog.addWindowListenerToBringDialogToFront();
            settingsDialog.setVisible(true);
        }
        // no result: reapply the current settings to refresh the labels
        else if (result == null) {
            applySettings(settings);
        }
        // quick screen pre-approval period: enable quick screen and save
        else if (result instanceof Integer) {
            // Values are stored as strings, matching the toString reads in applySettings; the map
            // is saved and then applied at once, without waiting for the save callback.
            settings.put("quickScreenEnabled", "true");
            settings.put("quickScreenPreApprovalPeriod", result.toString());
            carecreditService.saveSettings(settings, listener);
            applySettings(settings);
        }
    }

    final void showQuickScreenDialog() {
        // The current period, possibly null, is passed in, and the quick screen dialog receives
        // this panel both as callback and as panel.
        final CareCreditQuickScreenSettingsDialog quickScreenSettingsDialog =
            new CareCreditQuickScreenSettingsDialog(GUIUtil.getOMSParentFrame(), true, carecreditService, listener,
                                                    this, quickScreenPreApprovalPeriod);

        quickScreenSettingsDialog.addWindowListenerToBringDialogToFront();
        quickScreenSettingsDialog.setVisible(true);
    }

    final void disableQuickScreen() {
        // Unlike the Integer branch of handleSuccess, this saves without applying, so the buttons
        // change only when a result next reaches handleSuccess.
        settings.put("quickScreenEnabled", "false");
        carecreditService.saveSettings(settings, listener);
    }
}
