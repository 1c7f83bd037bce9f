package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailsSelectionListener implements ActionListener {

    final StockOrderDetailsPanel panel;

    DetailsSelectionListener(StockOrderDetailsPanel p) {
        panel = p;
    }

    /**
     * When user selects a date, this is called to fill in date field with the
     * selected date.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {

        // The action can fire with no date chosen. Only a chosen date closes the popup and fills
        // the field.
        if (panel.orderDatePicker.getSelectedDate() != null) {
            panel.orderDatePicker.getPopupMenu().setVisible(false);
            panel.orderDateField.setText(panel.orderDatePicker.getSelectedDateString());
            // Called after setText so the check sees the newly filled date.
            panel.updateNextButtonState();
        }
    }
}
