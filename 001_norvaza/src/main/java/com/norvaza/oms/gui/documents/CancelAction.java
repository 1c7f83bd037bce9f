/*
 * Routes each action event it receives to the owning DocumentEditDialog's onCancel handler,
 * passing the event unchanged.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelAction implements ActionListener {

    final DocumentEditDialog owner;

    CancelAction(DocumentEditDialog documentEditDialog) {
        owner = documentEditDialog;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.onCancel(event);
    }
}
