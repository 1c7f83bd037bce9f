package com.norvaza.oms.gui.client.audiology;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * A new selection in the history tree updates the panel's selected item and details.
 */
class TreeSelectionRefresher implements TreeSelectionListener {

    final ClientAudiologyPanel owner;

    TreeSelectionRefresher(ClientAudiologyPanel owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        owner.refreshSelectionState();
    }
}
