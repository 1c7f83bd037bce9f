/*
 * Archives the displayed report when the action fires, but only for a user holding the privilege
 * it checks.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailOtherListener implements ActionListener {
    final ReportDisplayPanel panel;

    EmailOtherListener(ReportDisplayPanel reportPanel) {
        panel = reportPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        if (OMSClient.checkPrivilege(57)) {
            // Set before archiveReport is called, so the panel already carries this pending action
            // during that call.
            panel.pendingAction = 1;
            panel.archiveReport(evt);
        }
     }
}
