/*
 * Lets a user turn the Heidi Health integration on or off with one toggle button, under a banner
 * that shows the current state. The constructor reads the starting state from the inherited
 * settings, and buildLayout builds the banner and the button from it. Clicks reach toggleEnabled
 * through ToggleActionListener. That method flips the local flag, asks for confirmation, and if
 * the user agrees it updates the banner and button text and sends the new value through the owner,
 * with this panel as the callback. If the user declines, the flag is restored, so the flag and the
 * visible labels stay in step.
 */
package com.norvaza.oms.gui.admin.heidihealth;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class HeidiHealthConfigurationPanel extends ResultPanel implements ResultCallback {

  private static final Logger logger = Logger.getLogger(HeidiHealthConfigurationPanel.class);
  /**
   * Privilege IDs passed with the current user to the PrivilegeButton.
   */
  private static long[] permissionIds = {122L};
  /**
   * Local record of whether the integration is on; after a confirmed toggle it holds the new
   * state, while the inherited settings are only read in the constructor and as a guard in
   * toggleEnabled.
   */
  private boolean enabled;
  private MainWindowActions owner;
  private HtmlBannerPanel bannerPanel;
  private PrivilegeButton toggleButton;
  protected JPanel contentPanel;

  public HeidiHealthConfigurationPanel(MainWindowActions owner) {
    super(new MigLayout("insets 10, fill"));
    this.owner = owner;
    // Must be set before buildLayout, which picks the banner text and the button label from it.
    enabled = settings.isHeidiHealthEnabled();
    this.buildLayout();
  }

  private void buildLayout() {

    contentPanel = new JPanel(new MigLayout("insets panel, fillx, aligny top"));
    contentPanel.setBorder(new TitledBorder(labels.getString("HEIDI_HEALTH_PANEL_TITLE")));

    // The banner text carries the token USER_GUIDE_URL_HEIDI_HEALTH, which is replaced with the
    // label of the same key; toggleEnabled repeats the same substitution.
    String enabledDisabledMsg =
        (enabled ? labels.getString("HEIDI_HEALTH_ENABLED_BANNER_LABEL") : labels.getString("HEIDI_HEALTH_DISABLED_BANNER_LABEL"))
            .replace("USER_GUIDE_URL_HEIDI_HEALTH", labels.getString("USER_GUIDE_URL_HEIDI_HEALTH"));

    bannerPanel = new HtmlBannerPanel(null, enabledDisabledMsg, OMSClient.loadIcon("BANNER_INFORMATION_ICON"),
        7, GuiConstants.titledPaddedBorder, GuiConstants.whiteH);

    contentPanel.add(bannerPanel, "growx, wrap");

    toggleButton = new PrivilegeButton(OMSClient.getCurrentUser(), permissionIds);
    toggleButton.setIcon(OMSClient.loadIcon("BUTTON_HEIDI_HEALTH_SETTINGS_ICON"));
    // The button names the action it would take, so while the integration is enabled it shows the
    // disable label, and the reverse.
    toggleButton.setText(labels.getString(enabled ? "HEIDI_HEALTH_DISABLE_BUTTON_LABEL" : "HEIDI_HEALTH_ENABLE_BUTTON_LABEL"));
    toggleButton.setEnabled(true);
    toggleButton.addActionListener(new ToggleActionListener(this));

    contentPanel.add(toggleButton, "gapleft push, gapright push, wrap");
    this.add(contentPanel, "grow");

  }

  final void toggleEnabled(ActionEvent evt) {

    // proceed starts true, so enabling while the settings already report the integration as on
    // skips both dialogs and goes straight to the update.
    boolean proceed = true;
    // The flag is flipped before the dialogs so each branch can test the target state. Example:
    // enabled false, settings false, click; enabled becomes true, the privacy notice shows, and
    // answering No leaves proceed false, so the final else sets enabled back to false and nothing
    // is sent.
    enabled = !enabled;

    // Show confirmation message dialog
    if (enabled && !settings.isHeidiHealthEnabled()) {

      // The privacy notice is built as a panel of two centred labels so it can be given the fixed
      // preferred size below.
      JPanel confirmationPanel = new JPanel(
          new MigLayout("insets 0 5 5 5", "[grow, fill]", "[grow, fill]unrel[grow, fill]"));

      confirmationPanel.setPreferredSize(GuiConstants.size550x120);
      final JLabel lblPrivacyNotice =
          new JLabel(labels.getString("HEIDI_HEALTH_PRIVACY_NOTICE_MESSAGE"));
      lblPrivacyNotice.setHorizontalAlignment(SwingConstants.CENTER);
      confirmationPanel.add(lblPrivacyNotice, "aligny top, wrap");

      final JLabel lblProceed =
          new JLabel(labels.getString("WOULD_YOU_LIKE_TO_PRCEED_MESSAGE"));
      lblProceed.setHorizontalAlignment(SwingConstants.CENTER);
      confirmationPanel.add(lblProceed, "gapright 65");

      proceed = GUIUtil.showOMSConfirmDialog(
          GUIUtil.getOMSParentFrame(),
          confirmationPanel,
          labels.getString("ENABLING_HEIDI_HEALTH_INTEGRATION_PRIVACY_NOTICE_DIALOG_TITLE"),
          JOptionPane.YES_NO_OPTION,
          JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;

      if (proceed) {
        // Records who acknowledged the notice, by username and user ID, before the change is sent.
        logger.info("Heidi Health privacy notice message acknowledged by " + OMSClient.getCurrentUser().getUsername() + ", user ID: " + OMSClient.getCurrentUser().getUserId());
      }

    } else if (!enabled) {

      // Disabling needs only a plain yes/no confirmation, with no privacy notice.
      proceed = GUIUtil.showOMSConfirmDialog(
          GUIUtil.getOMSParentFrame(),
          labels.getString("DISABLE_HEIDI_HEALTH_INTEGRATION_MESSAGE"),
          labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
          JOptionPane.YES_NO_OPTION,
          JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION;

      if (proceed) {
        logger.info("Heidi Health integration disabled by " + OMSClient.getCurrentUser().getUsername() + ", user ID: " + OMSClient.getCurrentUser().getUserId());
      }

    }

    if (proceed) {

      // The banner and button are refreshed before the request is sent, so they show the new state
      // without waiting for the result.
      String enabledDisabledMsg =
          (enabled ? labels.getString("HEIDI_HEALTH_ENABLED_BANNER_LABEL") : labels.getString("HEIDI_HEALTH_DISABLED_BANNER_LABEL"))
            .replace("USER_GUIDE_URL_HEIDI_HEALTH", labels.getString("USER_GUIDE_URL_HEIDI_HEALTH"));
      bannerPanel.setSubtitle(enabledDisabledMsg);
      toggleButton.setText(labels.getString(enabled ? "HEIDI_HEALTH_DISABLE_BUTTON_LABEL" : "HEIDI_HEALTH_ENABLE_BUTTON_LABEL"));

      // The new state goes out as the string "true" or "false" under the key enabled.
      Map<String, String> params = new HashMap<String, String>();
      params.put("enabled", String.valueOf(enabled));
      owner.updateHeidiHealthSettings(params, this);

      // Getting started with Heidi Health dialog
      if (enabled) {

        GUIUtil.showMessageDialogWithHyperlink(
            GUIUtil.getOMSParentFrame(),
            labels.getString("HEIDI_HEALTH_GETTING_STARTED_MESSAGE")
                .replace("USER_GUIDE_URL_HEIDI_HEALTH", labels.getString("USER_GUIDE_URL_HEIDI_HEALTH")),
            labels.getString("GETTING_STARTED_WITH_HEIDI_HEALTH_DIALOG_TITLE"),
            JOptionPane.INFORMATION_MESSAGE,
            OMSClient.loadIcon("DIALOG_INFORMATION_ICON"));

      }

    } else {
      // Undoes the early flip so the flag again matches the unchanged banner and button.
      enabled = !enabled;
    }

  }

  @Override
  public String toString() {
    return labels.getString("HEIDI_HEALTH_PANEL_TITLE");
  }

}
