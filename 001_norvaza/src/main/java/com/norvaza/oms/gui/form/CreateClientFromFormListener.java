package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.form.FormsRequestForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The arguments match ProcessFormListener exactly: the same form and both flags false, so the two
 * listeners act identically.
 */
class CreateClientFromFormListener implements ActionListener {
    final FormsRequestPanel panel;
    final FormsRequestForm form;
    
    CreateClientFromFormListener(FormsRequestPanel panel, FormsRequestForm form) {
        this.panel = panel;
        this.form = form;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        panel.processForms(form, false, false);
    }
}
