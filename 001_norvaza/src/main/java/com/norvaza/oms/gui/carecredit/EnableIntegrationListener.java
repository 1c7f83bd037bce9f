/*
 * Toggles the integration from the configuration panel's enable button, reading and writing the
 * panel's package-visible fields directly. When the panel reports the integration enabled, a click
 * disables it at once by saving. Otherwise the user must first accept a privacy notice, and only
 * then does the panel's edit flow start.
 */
package com.norvaza.oms.gui.carecredit;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

class EnableIntegrationListener implements ActionListener {

    final CareCreditConfigurationPanel panel;

    EnableIntegrationListener(final CareCreditConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        if ( panel.enabled ) {
            // The value is the string "false", matching the string comparison the panel uses when
            // it reads "enabled" back; the panel itself is passed as the save callback.
            panel.settings.put("enabled", Boolean.toString(false));
            panel.carecreditService.saveSettings(panel.settings, panel.listener);
        }
        else {

            final JPanel messagePanel =
                    new JPanel(new MigLayout("insets 0 5 5 5", "[grow, fill]", "[grow, fill]unrel[grow, fill]"));
            messagePanel.setPreferredSize(GuiConstants.size550x120);
            JLabel messageLabel =
                    new JLabel(panel.guiLabels.getString("ENABLING_CARECREDIT_INTEGRATION_PRIVACY_NOTICE_MESSAGE"));
            messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
            messagePanel.add(messageLabel, "aligny top, wrap");
            messageLabel =
                    new JLabel(panel.guiLabels.getString("WOULD_YOU_LIKE_TO_PRCEED_MESSAGE"));
            messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
            messagePanel.add(messageLabel, "gapright 65");

            // Any answer other than yes leaves the integration disabled, and nothing is logged.
            if ( GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                                              messagePanel,
                                              panel.guiLabels.getString("ENABLING_CARECREDIT_INTEGRATION_PRIVACY_NOTICE_DIALOG_TITLE"),
                                              JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION ) {
                // The acknowledgement is logged with the current user's name before the edit
                // dialogs open.
                CareCreditConfigurationPanel.logger.info("CareCredit integration privacy notice message acknowledged by " + OMSClient.getCurrentUser().getUsername());
                panel.showEditDialog();
            }
        }
    }
}
