/*
 * Relays clicks on the source provider button to the panel's onFromButton, which opens the chooser
 * for the provider events move from.
 */
package com.norvaza.oms.eventtransfer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FromButtonListener implements ActionListener {
    final TransferParametersPanel panel;

    FromButtonListener(TransferParametersPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        panel.onFromButton(event);
    }
}
