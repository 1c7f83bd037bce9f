/*
 * Parses the owner dialog's search text as an integer loaner agreement ID and hands it to the
 * service's runTask with code 6 and the dialog as callback; text that does not parse as an integer
 * shows a warning dialog instead.
 */
package com.norvaza.oms.gui.it;

import com.norvaza.oms.gui.common.GUIUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class ByLoanerAgreementIdListener implements ActionListener {

    final TrackingDocumentsDialog dialog;

    final TrackingDocumentsDialog owner;

    ByLoanerAgreementIdListener(TrackingDocumentsDialog owner, TrackingDocumentsDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        try {
            // No trimming happens here, so a value with spaces, like " 17", fails to parse and
            // shows the warning instead of searching.
            Integer agreementId = Integer.valueOf(owner.searchField.getText());
            ((ItalyGUIService) owner.controller).runTask(agreementId, 6, dialog);
        } catch (NumberFormatException e) {
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(),
                    owner.guiLabels.getString("INVALID_FOR_SEARCH_BY_LOANER_AGREEMENT_ID_MESSAGE"),
                    owner.guiLabels.getString("TRACKING_DOCUMENTS_LABEL"),
                    JOptionPane.WARNING_MESSAGE);
        }
    }
}
