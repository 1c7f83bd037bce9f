package com.norvaza.oms.gui.admin.template;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Deactivate/reactivate menu item: forwards to the panel, which asks for confirmation and flips the template's active flag.
 */
class InvoiceActiveToggleListener implements ActionListener {

    final InvoiceTemplateListPanel owner;

    InvoiceActiveToggleListener(InvoiceTemplateListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onDelete(e);
    }
}
