package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the dialog.
 */
class EnterLaterButtonListener implements ActionListener {

    final SerialWarrantyDialog panel;

    EnterLaterButtonListener(SerialWarrantyDialog p) {
        panel = p;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // All action events from the registered components go to the dialog's enterLaterButtonActionPerformed.
        panel.enterLaterButtonActionPerformed(evt);
    }
}
