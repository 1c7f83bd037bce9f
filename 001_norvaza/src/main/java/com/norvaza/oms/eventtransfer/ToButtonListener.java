/*
 * Relays clicks on the target provider button to the panel's onToButton, which opens the chooser
 * for the provider events move to.
 */
package com.norvaza.oms.eventtransfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToButtonListener implements ActionListener {
    final TransferParametersPanel panel;

    ToButtonListener(TransferParametersPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onToButton(event);
    }
}
