/*
 * Handles an action from the aid panel's warranty-expiry date picker. When a date is selected it
 * closes the picker's popup, copies the date string into the warranty-expiry field and marks the
 * panel edited.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddAidWarrantyExpiryListener implements ActionListener {
    final AddAidPanel panel;

    AddAidWarrantyExpiryListener(AddAidPanel panel) {
        this.panel = panel;
    }
    public void actionPerformed(ActionEvent event) {
        // An action with no selected date changes nothing and leaves the popup as it is.
        if (panel.warrantyExpiryPicker.getSelectedDate() != null) {
            panel.warrantyExpiryPicker.getPopupMenu().setVisible(false);
            panel.warrantyExpiryField.setText(panel.warrantyExpiryPicker.getSelectedDateString());
            panel.markEdited();
        }
    }
}
