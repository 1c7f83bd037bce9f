/*
 * Forwards every action event straight to the panel's archiveReport, with no privilege check and
 * without setting pendingAction or any recipient.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArchiveButtonListener implements ActionListener {
    final ReportDisplayPanel panel;

    ArchiveButtonListener(ReportDisplayPanel reportPanel) {
        panel = reportPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.archiveReport(evt);
    }
}
