/*
 * On each action event, sets the panel's SFTP URL field from the current clearinghouse selection
 * and then calls markEdited.
 */
package com.norvaza.oms.gui.admin.us.billing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigurationSftpUrlListener implements ActionListener {
    final ClearinghouseConfigurationPanel panel;

    ConfigurationSftpUrlListener(ClearinghouseConfigurationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Index 0 (the first entry) and -1 (nothing selected) both count as custom and clear the
        // field; index 2, for example, copies that clearinghouse's SFTP URL.
        boolean isCustom = panel.clearinghouseComboBox.getSelectedIndex() <= 0;
        panel.sftpUrlField.setText(!isCustom ? panel.getSelectedClearinghouse().getSftpUrl() : "");

        panel.markEdited();
    }
}
