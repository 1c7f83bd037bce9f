/*
 * Under privilege 57, sets pending action 0, makes the insurer given at construction the panel's
 * email recipient, and calls archiveReport. Without the privilege nothing changes.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailInsurerListener implements ActionListener {
    /**
     * Fixed for the listener's lifetime, so each insurer needs its own listener instance.
     */
    final Insurer insurer;
    final ReportDisplayPanel panel;

    EmailInsurerListener(ReportDisplayPanel reportPanel, Insurer ins) {
        panel = reportPanel;
        insurer = ins;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        if (OMSClient.checkPrivilege(57)) {
            panel.pendingAction = 0;
            panel.emailRecipient = insurer;
            panel.archiveReport(evt);
        }
    }
}
