/*
 * Runs when a calibration date is chosen. It mirrors the picker's selection into the text field,
 * then has the dialog re-evaluate its save button.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Copies the calibration date picker's text into its field and hides the picker
 *
 */
class CalibrationDateSelectionListener implements ActionListener {
    final ClientAudiologyStatusDialog panel;

    CalibrationDateSelectionListener(
            ClientAudiologyStatusDialog paramClientAudiologyStatusDialog) {
        panel = paramClientAudiologyStatusDialog;
    }

    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        // A null selection string becomes an empty field, not the text null.
        panel.calibrationDateField.setText((panel.calibrationDatePicker.getSelectedDateString() != null) ? panel.calibrationDatePicker
                .getSelectedDateString() : "");
        panel.calibrationDatePicker.getPopupMenu().setVisible(false);
        // Called last so the check sees the new field text.
        panel.updateSaveEnabled();
    }
}
