/*
 * Under privilege 56, sets pending action 3 and calls archiveReport. Unlike the other fax
 * listeners it assigns no recipient, so faxRecipient keeps whatever value the panel already held.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FaxOtherListener implements ActionListener {
    final ReportDisplayPanel panel;

    FaxOtherListener(ReportDisplayPanel reportPanel) {
        panel = reportPanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        if (OMSClient.checkPrivilege(56)) {
            panel.pendingAction = 3;
            panel.archiveReport(evt);
        }
    }
}
