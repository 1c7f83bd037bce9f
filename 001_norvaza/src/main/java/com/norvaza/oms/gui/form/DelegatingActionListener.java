package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes every action to the dialog's onCancel, passing the event through.
 */
class DelegatingActionListener implements ActionListener {

    final ClientDiscrepancyDialog dialog;


    DelegatingActionListener(ClientDiscrepancyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onCancel(e);
    }
}
