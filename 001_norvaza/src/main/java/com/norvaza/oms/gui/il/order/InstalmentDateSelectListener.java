package com.norvaza.oms.gui.il.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles a day picked in the calendar popup.
 */
class InstalmentDateSelectListener implements ActionListener {

    final InstalmentDialog dialog;

    InstalmentDateSelectListener(InstalmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A deselected day clears the field and refreshes the OK state.
        if (dialog.calendarButton.getSelectedDate() != null) { // close the popup and show the picked date
            dialog.calendarButton.getPopupMenu().setVisible(false);
            dialog.startingDateField.setText(dialog.dateFormat.format(dialog.calendarButton.getSelectedDate()));
            dialog.updateOkButton();
        } else {
            dialog.startingDateField.setText("");
            dialog.updateOkButton();
        }
    }
}
