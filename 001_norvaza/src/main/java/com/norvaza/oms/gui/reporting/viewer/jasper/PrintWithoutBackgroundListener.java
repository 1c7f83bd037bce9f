/*
 * Forwards every action event to the panel's printReport, with no privilege check and no change to
 * the panel's pending action or recipients.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrintWithoutBackgroundListener implements ActionListener {
    final ReportDisplayPanel panel;

    PrintWithoutBackgroundListener(ReportDisplayPanel reportPanel) {
        panel = reportPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
         panel.printReport(evt);
     }
}
