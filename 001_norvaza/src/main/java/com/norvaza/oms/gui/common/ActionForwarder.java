package com.norvaza.oms.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel button: forwards to the dialog, which closes without a selection.
 */
class ActionForwarder implements ActionListener {

    final ListSelectionDialog owner;

    ActionForwarder(ListSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.handleCancel(e);
    }
}
