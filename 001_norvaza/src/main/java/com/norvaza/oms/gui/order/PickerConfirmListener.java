/*
 * On confirm in the warranty dialog's expiry picker, a selected date closes the popup, fills the
 * expiry field and rechecks the OK button's state; with no selection nothing happens.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PickerConfirmListener implements ActionListener {
  final SerialWarrantyDialog panel;

        PickerConfirmListener(SerialWarrantyDialog panel) {
            this.panel = panel;
        }
        public void actionPerformed(ActionEvent e) {
            if (panel.expiryPicker.getSelectedDate() != null) {
              panel.expiryPicker.getPopupMenu().setVisible(false);
              panel.expiryDateField.setText(panel.expiryPicker.getSelectedDateString());
              panel.updateOkButtonState();
            }
        }
    }
