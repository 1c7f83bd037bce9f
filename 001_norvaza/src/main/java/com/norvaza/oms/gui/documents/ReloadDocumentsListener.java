package com.norvaza.oms.gui.documents;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Always passes false to ClientDocumentsPanel.access$9700, whatever the event.
 */
class ReloadDocumentsListener implements ActionListener {

    final ClientDocumentsPanel owner;

    public void actionPerformed(ActionEvent evt) {
        ClientDocumentsPanel.access$9700(owner, false);
    }

    ReloadDocumentsListener(ClientDocumentsPanel owner) {
        this.owner = owner;
    }
}
