/*
 * Copies a date picked from a popup calendar into the dialog's text field, then has the dialog
 * recheck its OK button.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LossAndDamageDateListener implements ActionListener {

    final AidDetailsDialog owner;

    LossAndDamageDateListener(AidDetailsDialog aiddetailsdialog) {
        owner = aiddetailsdialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        // With no selected date nothing changes and the popup stays open.
        if (owner.lossAndDamageField.getSelectedDate() != null) {
            owner.lossAndDamageField.getPopupMenu().setVisible(false);
            owner.lossAndDamageDateField.setText(owner.lossAndDamageField.getSelectedDateString());
            owner.updateOkButton();
        }
    }



}
