/*
 * Closes the history dialog through closeDialog with a null event, the same method the
 * window-closing listener calls with its event.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener implements ActionListener {

    final FormsRequestHistoryDialog dialog;


    CloseButtonListener(FormsRequestHistoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.closeDialog(null);
    }
}
