/*
 * Under privilege 56, sets pending action 2, stores the constructor's physician in faxRecipient,
 * then calls archiveReport, so the panel holds both values when that call runs.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FaxPhysicianListener implements ActionListener {
    final Physician physician;
    final ReportDisplayPanel panel;

    FaxPhysicianListener(ReportDisplayPanel reportPanel, Physician phys) {
        panel = reportPanel;
        physician = phys;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        // emailRecipient is left untouched on this path.
        if (OMSClient.checkPrivilege(56)) {
            panel.pendingAction = 2;
            panel.faxRecipient = physician;
            panel.archiveReport(evt);
        }
    }
}
