/*
 * Forwards each action event from the button it is attached to into the owning ScanDialog's cancel
 * method.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener implements ActionListener {

    final ScanDialog owner;

    ButtonActionListener(ScanDialog scanDialog) {
        owner = scanDialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.cancel(event);
    }
}
