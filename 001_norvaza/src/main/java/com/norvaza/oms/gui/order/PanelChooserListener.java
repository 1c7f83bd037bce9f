/*
 * Handles the received-date chooser's action. Once a date is selected, it closes the chooser
 * popup, copies the formatted date into the received-date field and refreshes the save state. With
 * no selection it does nothing.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelChooserListener implements ActionListener {
    final ReceiveStockAidPanel panel;

    PanelChooserListener(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (this.panel.receivedDateChooser.getSelectedDate() != null) {
            this.panel.receivedDateChooser.getPopupMenu().setVisible(false);
            this.panel.receivedDateField.setText(this.panel.receivedDateChooser.getSelectedDateString());
            this.panel.updateSaveState();
        }
    }
}
