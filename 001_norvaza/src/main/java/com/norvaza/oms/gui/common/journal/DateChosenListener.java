/*
 * Registered on the journal dialog's month view: copies a picked date into the read-only date
 * field and rechecks whether saving is allowed.
 */
package com.norvaza.oms.gui.common.journal;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DateChosenListener implements ActionListener {
    final JournalEntryDialog dialog;

    DateChosenListener(JournalEntryDialog owner) {
        dialog = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (dialog.datePicker.getSelectedDate() != null) {
            dialog.datePicker.getPopupMenu().setVisible(false);
            dialog.dateText.setText(dialog.datePicker.getSelectedDateString());
            // Runs after the text update; for a new entry it disables save when the date is after
            // today.
            dialog.updateSaveEnabled(null);
        }
    }
}
