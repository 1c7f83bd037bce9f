/*
 * Holds the forms request panel given at construction and passes each action event, unchanged, to
 * its viewOnTablet.
 */
package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action event to the panel's viewOnTablet.
 */
class ViewOnTabletListener implements ActionListener {

    final FormsRequestPanel panel;


    ViewOnTabletListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.viewOnTablet(e);
    }
}
