/*
 * Puts a panel action behind privilege 40. If the current user lacks it, a required-privileges
 * dialog is shown and the event is dropped; otherwise the event goes to
 * downloadButton2ActionPerformed.
 */
package com.norvaza.oms.gui.documents.merge;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DownloadSplit837Listener implements ActionListener {
    final MergedDocumentViewerPanel panel;

    DownloadSplit837Listener(MergedDocumentViewerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        boolean canRetrieveDocuments = true;

        // Privilege 40 is required for this action
        if (!OMSClient.getCurrentUser().hasPrivilege(40L)) {
            canRetrieveDocuments = false;
            OMSUtil.showRequiredPrivilegesDialog(40);
        }

        // The flag is false only once the dialog has been shown, so the panel method never runs
        // after a refusal.
        if (canRetrieveDocuments) {
            this.panel.downloadButton2ActionPerformed(event);
        }
    }
}
