/*
 * Action listener bound to one panel and one form at construction; the event's source and command
 * are ignored, so every component it is attached to makes the same view call.
 */
package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.form.FormsRequestForm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes its form to {@link FormsRequestPanel#viewForm(FormsRequestForm)}.
 */
class ViewFormListener implements ActionListener {
    final FormsRequestPanel panel; 
    final FormsRequestForm form;
    
    ViewFormListener(FormsRequestPanel panel, FormsRequestForm form) {
        this.panel = panel;
        this.form = form;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        panel.viewForm(form);
    }
}
