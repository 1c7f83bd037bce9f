/*
 * Sends the OK button's action to confirmSelection, which sorts the clients into selected and
 * unselected lists and closes the dialog.
 */
package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {
    final RemoveAldDialog dialog;

    OkButtonListener(final RemoveAldDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(final ActionEvent event) {
        dialog.confirmSelection(event);
    }
}
