package com.norvaza.oms.gui.admin.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the insurer coverage panel
 */
class InsurerCoverageActionListener implements ActionListener {

    final GenericInsurerCoveragePanel owner;

    InsurerCoverageActionListener(GenericInsurerCoveragePanel owner) {
        this.owner = owner;
    }

    /**
     * Pass the action event on to the panel.
     * @param event the ActionEvent containing details on the action
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // Every action from the source this is attached to is treated as an insurer change and
        // passed on unchanged.
        owner.onInsurerChanged(event);
    }
}
