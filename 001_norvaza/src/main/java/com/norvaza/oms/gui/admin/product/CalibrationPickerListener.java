/*
 * Copies the date chosen in the audiometer dialog's calibration picker into its calibration text
 * field and hides the picker popup.
 */
package com.norvaza.oms.gui.admin.product;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CalibrationPickerListener implements ActionListener {

    final AudiometerEditDialog dialog;

    CalibrationPickerListener(AudiometerEditDialog audiometerEditDialog) {
        dialog = audiometerEditDialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // With no date selected, the field and the popup are left as they are.
        if (dialog.calibrationPicker.getSelectedDate() != null) {
            dialog.calibrationPicker.getPopupMenu().setVisible(false);
            dialog.calibrationField.setText(dialog.calibrationPicker.getSelectedDateString());
        }
    }
}
