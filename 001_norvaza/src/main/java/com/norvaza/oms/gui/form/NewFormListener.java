package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewFormListener implements ActionListener {

    final FormsRequestPanel panel;

    NewFormListener(FormsRequestPanel panel) {
        this.panel = panel;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Passes a null form with the first flag true; the draft and final variants change only
        // the flags.
        panel.processForms(null, true, false);
    }
}
