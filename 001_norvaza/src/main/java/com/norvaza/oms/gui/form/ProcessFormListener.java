package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.form.FormsRequestForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Processes the bound form with both processForms flags false; CreateClientFromFormListener makes exactly the
 * same call.
 */
class ProcessFormListener implements ActionListener {
    final FormsRequestPanel panel;
    final FormsRequestForm form;
    
    ProcessFormListener(FormsRequestPanel panel, FormsRequestForm form) {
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
