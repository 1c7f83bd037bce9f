/*
 * Applies a date picked in the session dialog: it closes the picker popup, copies the date string
 * into the date field, then refreshes the start button.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplySelectionAction implements ActionListener {
    final HeidiHealthSessionDialog dialog;

    ApplySelectionAction(HeidiHealthSessionDialog owner) {
        dialog = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A null selection is ignored, leaving the popup open and the field as it was.
        if (dialog.datePicker.getSelectedDate() != null) {
            dialog.datePicker.getPopupMenu().setVisible(false);
            dialog.dateField.setText(dialog.datePicker.getSelectedDateString());
            dialog.updateStartButton(null);
        }
    }
}
