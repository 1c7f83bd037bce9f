package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateQuickAddFromRequestListener implements ActionListener {

    final FormsRequestPanel panel;

    CreateQuickAddFromRequestListener(FormsRequestPanel panel) {
        this.panel = panel;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Passes a null form with only the second flag true, the same flags CreateQuickAddFromFormListener
        // uses.
        panel.processForms(null, false, true);
    }
}
