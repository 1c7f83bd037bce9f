/*
 * Top-level electronic billing screen that switches clearinghouse integration on or off and saves
 * the settings gathered from two child panels. The constructor reads the enabled flag from global
 * settings and builds a banner and a toggle button. It also builds an inner panel holding the
 * configuration panel, the archive settings panel and Save, and that inner panel is visible only
 * while integration is enabled. Both child panels send property changes here, and propertyChange
 * enables Save only when both are valid. Saving and the disable path both hand a Clearinghouse to
 * the UsClaimActions handler, passing this panel as the result panel.
 */
package com.norvaza.oms.gui.admin.us.billing;

import com.norvaza.oms.common.us.Clearinghouse;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;
import com.norvaza.oms.gui.us.UsClaimActions;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class ClearinghousePanel extends ResultPanel implements PropertyChangeListener {
    private static final Logger logger = Logger.getLogger(ClearinghousePanel.class);
    private static final ImageIcon bannerIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");

    protected boolean integrationAvailable;
    /**
     * Local state of the switch. It can differ from the global settings flag until a disable or a
     * Save is persisted.
     */
    protected boolean integrationEnabled;
    protected Integer firstIdentifier;
    protected Integer secondIdentifier;

    protected GlobalSettings_US globalSettings;

    /**
     * Receives every clearinghouse save, with this panel passed along as the second argument.
     */
    protected UsClaimActions saveHandler;

    protected HtmlBannerPanel bannerPanel;

    protected JButton toggleButton;
    protected JButton saveButton;

    protected ClearinghouseArchiveSettingsPanel archiveSettingsPanel;
    protected ClearinghouseConfigurationPanel configurationPanel;

    protected JPanel outerPanel;
    protected JPanel innerPanel;

    public ClearinghousePanel(UsClaimActions saveHandler) {
        super (new MigLayout("insets 10, fill"));

        this.saveHandler = saveHandler;
        this.globalSettings = (GlobalSettings_US) OMSClient.getGlobalSettings();
        this.integrationEnabled = globalSettings.isClearinghouseIntegrationEnabled();

        buildLayout();
        // Called with null only to compute the initial Save state; propertyChange never reads its
        // event.
        propertyChange(null);
    }

    private void buildLayout() {
        outerPanel = new JPanel(new MigLayout("insets panel, fillx"));
        outerPanel.setBorder(new TitledBorder(
                labels.getString("ELECTRONIC_BILLING_PANEL_TITLE")));

        innerPanel = new JPanel(new MigLayout("insets 0, fill",
                "[grow, fill]",
                "[grow, fill]unrel[grow, fill]unrel[grow, fill, bottom]"));
        // Hidden while integration is off, so the configuration fields and Save can be reached
        // only after enabling.
        innerPanel.setVisible(integrationEnabled);

        bannerPanel = new HtmlBannerPanel(null,
                labels.getString("CLEARINGHOUSE_INTEGRATION_DISABLED_BANNER_PANEL"),
                bannerIcon,
                7,
                GuiConstants.titledPaddedBorder,
                GuiConstants.whiteG);
        // The chosen subtitle's USER_GUIDE_URL_CLEARINGHOUSE_SETTINGS token is replaced by the
        // localized value under that same key. toggleIntegration rebuilds the same text whenever
        // the state changes.
        bannerPanel.setSubtitle(labels.getString(integrationEnabled ?
                "CLEARINGHOUSE_INTEGRTAION_ENABLED_BANNER_PANEL"
                : "CLEARINGHOUSE_INTEGRATION_DISABLED_BANNER_PANEL")
                .replace("USER_GUIDE_URL_CLEARINGHOUSE_SETTINGS",
                        labels.getString("USER_GUIDE_URL_CLEARINGHOUSE_SETTINGS")));
        outerPanel.add(bannerPanel, "growx, wrap");

        toggleButton = new JButton();
        toggleButton.setText(integrationEnabled ?
                labels.getString("DISABLE_CLEARINGHOUSE_INTEGRATION_LABEL")
                : labels.getString("ENABLE_CLEARINGHOUSE_INTEGRATION_LABEL"));
        toggleButton.setIcon(OMSClient.loadIcon("BUTTON_CHAT_SETTINGS_ICON"));
        toggleButton.setEnabled(true);
        toggleButton.addActionListener(event -> toggleIntegration(event));
        outerPanel.add(toggleButton, "gapleft push, gapright push, wrap");

        configurationPanel = new ClearinghouseConfigurationPanel();
        // Registered so that each validity change in the child reaches propertyChange.
        configurationPanel.addPropertyChangeListener(this);
        innerPanel.add(configurationPanel, "grow, wrap");

        archiveSettingsPanel = new ClearinghouseArchiveSettingsPanel();
        archiveSettingsPanel.addPropertyChangeListener(this);
        innerPanel.add(archiveSettingsPanel, "grow, wrap");

        saveButton = new JButton();
        saveButton.setText(labels.getString("SAVE_BUTTON"));
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        // Save stays disabled until propertyChange, run at the end of the constructor, finds both
        // child panels valid.
        saveButton.setEnabled(false);
        saveButton.addActionListener(event -> saveSettings(event));
        innerPanel.add(saveButton, "gapleft push, gapright push");

        outerPanel.add(innerPanel, "grow");

        add(outerPanel, "grow");
    }

    private void toggleIntegration(
            ActionEvent event) {
        // The flag is flipped first so the branches below test the new state, and it is flipped
        // back at the end if the user declines.
        integrationEnabled = !integrationEnabled;
        boolean proceed = true;

        // The privacy notice appears only when enabling while the global flag is still false. For
        // example, with both flags false, a click sets the local flag to true and shows the
        // notice; answering no leaves proceed false, and the else branch at the end restores
        // false.
        if (integrationEnabled && !globalSettings.isClearinghouseIntegrationEnabled()) {
            JPanel panel = new JPanel(new MigLayout("insets 0 5 5 5",
                    "[grow, fill]",
                    "[grow, fill]unrel[grow, fill]"));
            panel.setPreferredSize(GuiConstants.size550x120);

            JLabel noticeMessageLabel = new JLabel(labels
                    .getString("ENABLING_CLEARINGHOUSE_INTEGRATION_PRIVACY_NOTICE_MESSAGE"));
            noticeMessageLabel.setHorizontalAlignment(SwingConstants.CENTER);
            panel.add(noticeMessageLabel, "aligny top, wrap");

            JLabel messageLabel = new JLabel(
                    labels.getString("WOULD_YOU_LIKE_TO_PRCEED_MESSAGE"));
            messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
            panel.add(messageLabel, "gapright 65");

            // The change proceeds only when the dialog returns OK_OPTION, which has the same value
            // as YES_OPTION.
            proceed = GUIUtil.showOMSConfirmDialog(
                    GUIUtil.getOMSParentFrame(),
                    panel,
                    labels.getString("ENABLING_CLEARINGHOUSE_INTEGRATION_PRIVACY_NOTICE_DIALOG_TITLE"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION;

            if (proceed) {
                logger.info("Clearinghouse integration privacy notice message "
                        + "acknowledged by "
                        + OMSClient.getCurrentUser().getUsername());
            }
        } else if (!integrationEnabled) {
            // Disabling always asks for confirmation, whether or not the enabled state was ever
            // saved.
            proceed = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                    labels.getString("DISABLE_CLEARINGHOUSE_INTEGRATION_PROMPT"),
                    labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION;

            if (proceed) {
                logger.info("Clearinghouse integration disabled by "
                        + OMSClient.getCurrentUser().getUsername());
            }
        }

        if (proceed) {
            bannerPanel.setSubtitle(labels.getString(integrationEnabled ?
                    "CLEARINGHOUSE_INTEGRTAION_ENABLED_BANNER_PANEL"
                    : "CLEARINGHOUSE_INTEGRATION_DISABLED_BANNER_PANEL")
                    .replace("USER_GUIDE_URL_CLEARINGHOUSE_SETTINGS",
                            labels.getString("USER_GUIDE_URL_CLEARINGHOUSE_SETTINGS")));
            toggleButton.setText(integrationEnabled ?
                    labels.getString("DISABLE_CLEARINGHOUSE_INTEGRATION_LABEL")
                    : labels.getString("ENABLE_CLEARINGHOUSE_INTEGRATION_LABEL"));
            // Accepting the change only updates the view here. Enabling is persisted later, when
            // Save is pressed.
            innerPanel.setVisible(integrationEnabled);

            // Disabling an integration that is saved as enabled is persisted at once. The
            // integrated clearinghouse is marked not enabled and passed to the save handler
            // without waiting for Save.
            if (globalSettings.isClearinghouseIntegrationEnabled()
                    && !integrationEnabled) {
                Clearinghouse integratedClearinghouse = globalSettings
                        .getIntegratedClearinghouse();
                integratedClearinghouse.setIntegrationEnabled(false);
                saveHandler.saveClearinghouse(integratedClearinghouse, this);
            }
        } else {
            // Declined: the flag is restored so it matches the banner and button, which were left
            // unchanged.
            integrationEnabled = !integrationEnabled;
        }
    }

    private void saveSettings(
            ActionEvent event) {
        // Every listed setting on the selected Clearinghouse object is overwritten from the two
        // child panels, including the current integration flag, before the single save call.
        Clearinghouse clearinghouse = configurationPanel
                .getSelectedClearinghouse();
        clearinghouse.setIntegrationEnabled(integrationEnabled);
        clearinghouse.setSftpUrl(configurationPanel.getSftpUrl());
        clearinghouse.setSftpUsername(configurationPanel.getSftpUsername());
        clearinghouse.setSftpPassword(configurationPanel.getSftpPassword());
        clearinghouse.setAutoArchive(archiveSettingsPanel
                .isAutoArchiveSelected());
        clearinghouse
                .setArchiveCategoryId(archiveSettingsPanel.getCategoryId());
        clearinghouse.setArchiveStatusId(archiveSettingsPanel.getStatusId());

        saveHandler.saveClearinghouse(clearinghouse, this);
    }

    @Override
    public void handleSuccess(Object plan) {
        // After a successful save, this only re-evaluates whether Save should be enabled; it does
        // not reload the settings.
        propertyChange(null);
    }

    @Override
    public String toString() {
        return labels.getString("ELECTRONIC_BILLING_PANEL_TITLE");
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Only the two children's valid flags are read, so the event may be null, as the
        // constructor and handleSuccess pass it.
        saveButton.setEnabled(configurationPanel.getValid()
                && archiveSettingsPanel.getValid());
    }
}
