/*
 * Forwards each action of the prescriber combo box, including selection changes made while the box
 * is loaded, to onPrescriberSelected, which re-checks the OK button.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PrescriberSelectionListener implements ActionListener {
    final WarrantyDatesDialog dialog;

    PrescriberSelectionListener(WarrantyDatesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onPrescriberSelected(e);
    }
}
