/*
 * Under privilege 57, sets pending action 0, makes the physician given at construction the panel's
 * email recipient, and calls archiveReport. Without the privilege nothing changes.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailPhysicianListener implements ActionListener {
    /**
     * Fixed for the listener's lifetime, so each physician needs its own listener instance.
     */
    final Physician physician;
    final ReportDisplayPanel panel;

    EmailPhysicianListener(ReportDisplayPanel reportPanel, Physician phys) {
        panel = reportPanel;
        physician = phys;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        if (OMSClient.checkPrivilege(57)) {
            panel.pendingAction = 0;
            panel.emailRecipient = physician;
            panel.archiveReport(evt);
        }
    }
}
