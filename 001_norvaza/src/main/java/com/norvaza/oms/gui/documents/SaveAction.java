package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes each action event it receives to the owning DocumentEditDialog's onSave method, passing
 * the event unchanged.
 */
class SaveAction implements ActionListener {

    final DocumentEditDialog owner;

    SaveAction(DocumentEditDialog documentEditDialog) {
        owner = documentEditDialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onSave(event);
    }
}
