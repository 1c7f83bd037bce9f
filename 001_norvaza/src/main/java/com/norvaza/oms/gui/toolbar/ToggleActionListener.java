package com.norvaza.oms.gui.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Simply passes the event from the panel toggle button to the owner.
 */
class ToggleActionListener implements ActionListener {

    /** The owner of this class. */
    private final AutoHidePanel owner;

    /**
     * Default constructor.
     * @param owner the panel that owns this class
     */
    ToggleActionListener(AutoHidePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A toggle button fires its action after its selected state has flipped, so the owner sees
        // the new state.
        owner.onToggleAction(e);
    }
}
