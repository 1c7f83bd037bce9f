package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.form.FormsRequestForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Makes the same call as ProcessFormListener, except that the first processForms flag is true.
 */
class LinkFormToClientListener implements ActionListener {
    final FormsRequestPanel panel;
    final FormsRequestForm form;
    
    LinkFormToClientListener(FormsRequestPanel panel, FormsRequestForm form) {
        this.panel = panel;
        this.form = form;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        panel.processForms(form, true, false);
    }
}
