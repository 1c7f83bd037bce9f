/*
 * Routes an action event to the report panel as an email to an alternate contact. Only when
 * privilege 57 is granted does it set pending action 0, make the stored contact the email
 * recipient, and call archiveReport, in that order.
 */
package com.norvaza.oms.gui.reporting.viewer.jasper;

import com.norvaza.oms.common.client.AlternateContact;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AlternateContactListener implements ActionListener {
    final AlternateContact contact;
    final ReportDisplayPanel panel;

    AlternateContactListener(ReportDisplayPanel reportPanel, AlternateContact c) {
        panel = reportPanel;
        contact = c;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        if (OMSClient.checkPrivilege(57)) {
            panel.pendingAction = 0;
            panel.emailRecipient = contact;
            panel.archiveReport(evt);
        }
    }
}
