/*
 * Keeps the submitted-claims panel's selected claim and button states in step with the table
 * selection. It reads the panel's sorter, model, buttons and controller directly, so these must be
 * set before any selection event fires.
 */
package com.norvaza.oms.gui.ebilling;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SubmittedClaimsSelectionListener implements ListSelectionListener {
    final EBillingSubmittedClaimsPanel panel;

    SubmittedClaimsSelectionListener(EBillingSubmittedClaimsPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent event) {
        int firstIndex = ((ListSelectionModel)event.getSource()).getMinSelectionIndex();
        int lastIndex  = ((ListSelectionModel)event.getSource()).getMaxSelectionIndex();
        if (firstIndex != -1) {
            // Exactly one view row is selected: convert it through the sorter to a model row,
            // because sorting or filtering makes the indexes differ, e.g. view row 0 may be model
            // row 5.
            if (firstIndex != -1 && firstIndex == lastIndex) {
                int row = panel.sorter.convertRowIndexToModel(firstIndex);
                panel.selectedClaim = panel.claimsModel.getClaimAt(row);
                panel.transactionDetailsButton.setEnabled(true);

                panel.claimDetailsButton.setEnabled(true);
            } else {
                panel.selectedClaim = null;
                panel.transactionDetailsButton.setEnabled(false);
                panel.claimDetailsButton.setEnabled(false);
            }
            // For one row or many, clearing is enabled if every selected claim is resubmittable or
            // the current user holds privilege 22.
            panel.clearClaimsButton.setEnabled(panel.allSelectedResubmittable() || panel.controller.getCurrentUser().hasPrivilege(22L));
        } else {
            // Empty selection reports -1, so the claim is cleared and all three buttons are
            // disabled.
            panel.selectedClaim = null;
            panel.transactionDetailsButton.setEnabled(false);
            panel.claimDetailsButton.setEnabled(false);
            panel.clearClaimsButton.setEnabled(false);
        }
    }
}
