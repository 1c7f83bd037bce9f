package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkRequestToClientListener implements ActionListener {

    final FormsRequestPanel panel;

    LinkRequestToClientListener(FormsRequestPanel panel) {
        this.panel = panel;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Passes a null form with the first flag true; the create-client and quick-add variants change only
        // the flags.
        panel.processForms(null, true, false);
    }
}
