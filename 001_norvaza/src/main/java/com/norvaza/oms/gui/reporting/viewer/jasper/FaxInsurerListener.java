/*
 * Under privilege 56, sets pending action 2, stores the constructor's insurer in faxRecipient,
 * then calls archiveReport, so the panel holds both values when that call runs.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FaxInsurerListener implements ActionListener {
    final Insurer insurer;
    final ReportDisplayPanel panel;

    FaxInsurerListener(ReportDisplayPanel reportPanel, Insurer ins) {
        panel = reportPanel;
        insurer = ins;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        // emailRecipient is left untouched on this path.
        if (OMSClient.checkPrivilege(56)) {
            panel.pendingAction = 2;
            panel.faxRecipient = insurer;
            panel.archiveReport(evt);
        }
    }
}
