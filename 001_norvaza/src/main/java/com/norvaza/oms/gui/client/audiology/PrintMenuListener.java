package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Print menu item: the panel prints the selected document or journal entry.
 */
class PrintMenuListener implements ActionListener {

    final ClientAudiologyPanel owner;

    PrintMenuListener(ClientAudiologyPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.printSelected();
    }
}
