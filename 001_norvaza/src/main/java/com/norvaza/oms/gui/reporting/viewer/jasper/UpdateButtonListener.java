/*
 * Passes each action event directly to the panel's refreshReport. No privilege is checked here,
 * and no panel fields are set first.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UpdateButtonListener implements ActionListener {
    final ReportDisplayPanel panel;

    UpdateButtonListener(ReportDisplayPanel reportPanel) {
        panel = reportPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.refreshReport(evt);
    }
}
