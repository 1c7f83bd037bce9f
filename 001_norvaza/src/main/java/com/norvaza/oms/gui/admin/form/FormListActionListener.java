package com.norvaza.oms.gui.admin.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Deactivate/reactivate menu item: forwards to the panel, which asks for confirmation and flips the form's active flag.
 */
class FormListActionListener implements ActionListener {

    final HTMLFormListPanel owner;

    FormListActionListener(HTMLFormListPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onDelete(e);
    }
}
