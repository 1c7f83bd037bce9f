package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.form.FormsRequestForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CreateQuickAddFromFormListener implements ActionListener {
    final FormsRequestPanel panel; 
    final FormsRequestForm form;
    
    CreateQuickAddFromFormListener(FormsRequestPanel panel, FormsRequestForm form) {
        this.panel = panel;
        this.form = form;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The second flag is true and the first false; CreateQuickAddFromRequestListener passes the same flags
        // with a null form.
        panel.processForms(form, false, true);
    }
}
