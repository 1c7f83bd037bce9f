package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls the panel's removeFromTablet with null; the event is not used.
 */
class RemoveFromTabletListener implements ActionListener {

    final FormsRequestPanel panel;


    RemoveFromTabletListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.removeFromTablet(null);
    }
}
