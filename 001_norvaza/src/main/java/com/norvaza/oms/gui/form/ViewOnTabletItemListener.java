package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Calls viewOnTablet with null rather than passing the event.
 */
class ViewOnTabletItemListener implements ActionListener {

    final FormsRequestPanel panel;


    ViewOnTabletItemListener(FormsRequestPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.viewOnTablet(null);
    }
}
