package com.norvaza.oms.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateClientFromRequestListener implements ActionListener {

    final FormsRequestPanel panel;

    CreateClientFromRequestListener(FormsRequestPanel panel) {
        this.panel = panel;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Passes a null form with both flags false, the same flags ProcessFormListener passes for an
        // existing form.
        panel.processForms(null, false, false);
    }
}
