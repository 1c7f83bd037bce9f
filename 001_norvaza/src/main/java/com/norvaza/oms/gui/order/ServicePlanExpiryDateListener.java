/*
 * Fills the expiry text field from its picker when a date is chosen, hides the popup and updates
 * the dialog's OK button.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServicePlanExpiryDateListener implements ActionListener {

    final AidDetailsDialog owner;

    ServicePlanExpiryDateListener(AidDetailsDialog aiddetailsdialog) {
        owner = aiddetailsdialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        if (owner.servicePlanExpiryField.getSelectedDate() != null) {
            owner.servicePlanExpiryField.getPopupMenu().setVisible(false);
            owner.servicePlanExpiryDateField.setText(owner.servicePlanExpiryField.getSelectedDateString());
            // The refresh runs only after a non-null selection, never on a null one.
            owner.updateOkButton();
        }
    }



}
