/*
 * Copies a chosen entry date into the dialog's text field and stored date. It then caps the
 * calibration picker at that date and refreshes the calibration field and the save button.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the date chosen in the entry date picker
 *
 */
class EntryDateSelectionListener implements ActionListener {
    final ClientAudiologyStatusDialog panel;

    EntryDateSelectionListener(
            ClientAudiologyStatusDialog paramClientAudiologyStatusDialog) {
        panel = paramClientAudiologyStatusDialog;
    }
    @Override
    public void actionPerformed(ActionEvent paramActionEvent) {
        // With no date selected, nothing changes and the popup stays open.
        if (panel.entryDatePicker.getSelectedDate() != null) {
            panel.entryDatePicker.getPopupMenu().setVisible(false);
            panel.entryDateField.setText(panel.entryDatePicker.getSelectedDateString());
            panel.entryDate = panel.entryDatePicker.getSelectedDate();
            // Update the date constraint in the calibration dropdown
            panel.calibrationDatePicker.getMonthView().setUpperBound(
                panel.entryDate);
            // Re-reads the calibration selection after the upper bound is set. A null selection
            // shows as an empty field.
            panel.calibrationDateField.setText((panel.calibrationDatePicker.getSelectedDateString() != null)
                    ? panel.calibrationDatePicker.getSelectedDateString() : "");
            // Runs last, so the save check sees both updated fields and the new entry date.
            panel.updateSaveEnabled();
        }
    }
}
