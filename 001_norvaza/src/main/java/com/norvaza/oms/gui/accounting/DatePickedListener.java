/*
 * Copies a date chosen in the calendar month view into the dialog's date field, closes the popup
 * and re-checks whether Save can be enabled.
 */
package com.norvaza.oms.gui.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DatePickedListener implements ActionListener {

    final RecordNsfCheckDialog dialog;

    public void actionPerformed(ActionEvent evt)
    {
        // A month view event with no selected date leaves the popup open and the field text
        // unchanged.
        if(dialog.datePicker.getSelectedDate() != null)
        {
            dialog.datePicker.getPopupMenu().setVisible(false);
            dialog.dateField.setText(dialog.datePicker.getSelectedDateString());
            dialog.updateSaveEnabled();
        }
    }

    DatePickedListener(RecordNsfCheckDialog recordnsfcheckdialog)
    {
        dialog = recordnsfcheckdialog;
    }
}
