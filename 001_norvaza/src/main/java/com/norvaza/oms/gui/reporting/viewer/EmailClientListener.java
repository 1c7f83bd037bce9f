/*
 * Starts emailing the open documents to the panel's client, but only when
 * OMSClient.checkPrivilege(57) passes. Otherwise the action does nothing.
 */
package com.norvaza.oms.gui.reporting.viewer;

import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailClientListener implements ActionListener {
    final EditablePDFViewerPanel panel;

    EmailClientListener(EditablePDFViewerPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (OMSClient.checkPrivilege(57)) {
            panel.pendingAction = 0;
            panel.emailRecipient = panel.client;
            // Edits pending in an editable form, shown by an enabled archive button, are written
            // first; otherwise the documents are reloaded for the recipient.
            if (panel.hasEditableForm && panel.archiveButton.isEnabled()) {
                panel.updateDocumentContent(false);
            } else {
                panel.controller.reloadDocument(panel.documents, panel.client, panel.emailRecipient);
            }
        }
    }
}
