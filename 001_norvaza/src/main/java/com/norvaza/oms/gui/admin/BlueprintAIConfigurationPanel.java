/*
 * Shows whether the clinic-level Blueprint AI integration is on, with a banner and a toggle
 * button. The constructor seeds the flag from settings, builds the layout, then requests the
 * clinic settings. A click saves the flipped value, and handleSuccess treats a Map result holding
 * the key as the new state, updating the banner, the button text, the local settings and the
 * settings service. A result that is not a Map triggers another settings request.
 */
package com.norvaza.oms.gui.admin;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * A panel for managing the Blueprint AI integration settings at the clinic level.
 *
 */
public class BlueprintAIConfigurationPanel extends ResultPanel {

    /**
     * The {@link MainWindowActions}.
     */
    private final transient MainWindowActions settingsService;

    /**
     * The content panel.
     */
    protected JPanel contentPanel;

    /**
     * The enabled flag.
     */
    private boolean blueprintAIEnabled;

    /**
     * The banner.
     */
    protected HtmlBannerPanel bannerPanel;

    /**
     * The toggle button.
     */
    protected JButton toggleButton;

    /**
     * Constructor.
     *
     * @param settingsService {@link MainWindowActions}
     */
    public BlueprintAIConfigurationPanel(final MainWindowActions settingsService) {
        super(new MigLayout("insets 10, fill"));

        this.settingsService = settingsService;

        // settings is inherited from ResultPanel; the flag must be set before buildLayout, which
        // picks the banner text and button label from it.
        this.blueprintAIEnabled = this.settings.isBlueprintAIIntegrationEnabled();

        buildLayout();
        // handleSuccess dereferences bannerPanel and toggleButton, so the layout is built before
        // any request is issued.
        loadSettings();
    }

    private void buildLayout() {
        contentPanel = new JPanel(new MigLayout("insets panel, fillx, aligny top"));
        contentPanel.setBorder(new TitledBorder(labels.getString("BLUEPRINT_AI_PANEL_TITLE")));

        // the banner
        bannerPanel = new HtmlBannerPanel(
                null,
                labels.getString(blueprintAIEnabled ? "BLUEPRINT_AI_ENABLED_BANNER_PANEL" : "BLUEPRINT_AI_DISABLED_BANNER_PANEL")
                        .replace("USER_GUIDE_URL_BLUEPRINT_AI", labels.getString("USER_GUIDE_URL_BLUEPRINT_AI")),
                OMSClient.loadIcon("BANNER_INFORMATION_ICON"),
                7,
                GuiConstants.titledPaddedBorder,
                GuiConstants.whiteH);
        // The banner subtitle is the enabled or disabled label with its
        // USER_GUIDE_URL_BLUEPRINT_AI token replaced by that key's own label.
        contentPanel.add(bannerPanel, "growx, wrap");

        // the toggle button
        toggleButton = new JButton();
        toggleButton.setText(labels.getString(blueprintAIEnabled ? "DISABLE_BLUEPRINT_AI_LABEL" : "ENABLE_BLUEPRINT_AI_LABEL"));
        toggleButton.setIcon(OMSClient.loadIcon("BUTTON_BLUEPRINT_AI_SETTINGS_ICON"));
        toggleButton.setEnabled(true);
        toggleButton.addActionListener(this::onToggleClicked);
        contentPanel.add(toggleButton, "gapleft push, gapright push, wrap");

        add(contentPanel, "grow");
    }

    private void onToggleClicked(ActionEvent e) {
        // kick off a request to add/remove the setting
        Map map = new HashMap();
        // Sends the negation of the local flag as a string, so true sends "false"; the flag itself
        // changes only in handleSuccess, and this panel is passed as the last argument, as in
        // loadSettings.
        map.put("blueprintAIIntegrationEnabled", Boolean.toString(!blueprintAIEnabled));
        settingsService.saveSettings("clinic:", null, map, false, this);
    }

    private void loadSettings() {
        // The casts select the requestSettings overload, and this panel receives the result
        // through handleSuccess.
        settingsService.requestSettings("clinic:", (String) null, (ResultCallback) this);
    }

    @Override
    public void handleSuccess(Object result) {
        // if map, assume the add/remove was successful
        if (result instanceof Map) {
            Map map = (Map) result;
            // A Map without the key is ignored, leaving the flag and the UI unchanged.
            if (map.containsKey("blueprintAIIntegrationEnabled")) {
                // the new value
                this.blueprintAIEnabled = Boolean.parseBoolean(map.get("blueprintAIIntegrationEnabled").toString());

                // update the ui
                this.bannerPanel.setSubtitle(labels.getString(blueprintAIEnabled ? "BLUEPRINT_AI_ENABLED_BANNER_PANEL" : "BLUEPRINT_AI_DISABLED_BANNER_PANEL")
                        .replace("USER_GUIDE_URL_BLUEPRINT_AI", labels.getString("USER_GUIDE_URL_BLUEPRINT_AI")));
                this.toggleButton.setText(blueprintAIEnabled ? labels.getString("DISABLE_BLUEPRINT_AI_LABEL")
                        : labels.getString("ENABLE_BLUEPRINT_AI_LABEL"));

                // store the new setting and pass it on
                settings.setBlueprintAIIntegrationEnabled(blueprintAIEnabled);
                settingsService.updateBlueprintAIIntegration(blueprintAIEnabled);

            }
        } else { // otherwise assume it was a get request
            // Any result that is not a Map, null included, leads to a fresh settings request.
            loadSettings();
        }
    }

    @Override
    public String toString() {
        return labels.getString("BLUEPRINT_AI_PANEL_TITLE");
    }
}
