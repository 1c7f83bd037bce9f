/*
 * Parses the owner dialog's search text as an integer document ID and passes it to the service's
 * runTask with code 1 and the dialog as callback.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ByDocumentIdListener implements ActionListener {

    final TrackingDocumentsDialog dialog;

    final TrackingDocumentsDialog owner;

    ByDocumentIdListener(TrackingDocumentsDialog owner, TrackingDocumentsDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        try {
            // The text is not trimmed, so input such as " 42" or "4a" throws NumberFormatException
            // and shows the warning below instead of reaching the service.
            Integer docId = Integer.valueOf(owner.searchField.getText());
            ((ItalyGUIService) owner.controller).runTask(docId, 1, dialog);
        } catch (NumberFormatException e) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    owner.guiLabels.getString("INVALID_FOR_SEARCH_BY_DOCUMENT_ID_MESSAGE"),
                    owner.guiLabels.getString("TRACKING_DOCUMENTS_LABEL"),
                    JOptionPane.WARNING_MESSAGE);
        }
    }
}
