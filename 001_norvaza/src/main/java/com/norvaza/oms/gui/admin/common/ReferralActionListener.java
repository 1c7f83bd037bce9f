package com.norvaza.oms.gui.admin.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the referral list item panel
 */
class ReferralActionListener implements ActionListener {

    final GenericReferreralListItemEditingPanel owner;

    ReferralActionListener(GenericReferreralListItemEditingPanel owner) {
        this.owner = owner;
    }

    /**
     * Pass the action on to the panel.
     * @param event the ActionEvent object containing details on the user's click
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // Every action from the sources this is attached to goes to onCreateAction, with the event
        // passed through.
        owner.onCreateAction(event);
    }
}
