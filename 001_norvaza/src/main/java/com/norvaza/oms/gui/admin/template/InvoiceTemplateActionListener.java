/*
 * Forwards action events from the invoice template list to its delete handler unchanged.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener on action row.
 * 
 *
 */
class InvoiceTemplateActionListener implements ActionListener {
    final InvoiceTemplateListPanel panel;
    
    InvoiceTemplateActionListener(InvoiceTemplateListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // The original event is passed through to the panel's delete handler.
        panel.onDelete(ae);
    }
}
