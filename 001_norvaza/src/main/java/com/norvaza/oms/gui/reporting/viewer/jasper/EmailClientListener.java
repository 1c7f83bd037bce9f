/*
 * Only when privilege 57 is granted does it set pending action 0, copy the panel's own client
 * field into emailRecipient, and call archiveReport. Otherwise the event is ignored.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailClientListener implements ActionListener {
    final ReportDisplayPanel panel;

    EmailClientListener(ReportDisplayPanel reportPanel) {
        panel = reportPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        if (OMSClient.checkPrivilege(57)) {
            panel.pendingAction = 0;
            panel.emailRecipient = panel.client;
            panel.archiveReport(evt);
        }
    }
}
