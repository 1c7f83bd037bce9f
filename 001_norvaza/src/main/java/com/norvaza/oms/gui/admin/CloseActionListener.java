package com.norvaza.oms.gui.admin;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Closes the fax usage dialog when its button is pressed
class CloseActionListener implements ActionListener {

    final FaxUsageDialog dialog;
    
    CloseActionListener(final FaxUsageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        dialog.onCloseClicked(actionEvent);
    }

}
