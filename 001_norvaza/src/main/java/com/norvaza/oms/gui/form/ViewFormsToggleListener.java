package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes every action to the dialog's onViewFormsToggled, passing the event through.
 */
class ViewFormsToggleListener implements ActionListener {

    final ClientDiscrepancyDialog dialog;


    ViewFormsToggleListener(ClientDiscrepancyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.onViewFormsToggled(e);
    }
}
