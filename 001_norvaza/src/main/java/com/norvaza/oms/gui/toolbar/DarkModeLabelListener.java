package com.norvaza.oms.gui.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Simply passes the event from the dark mode button to the owner.
 */
class DarkModeLabelListener extends MouseAdapter {

    /** The owner of this class. */
    private final CollapsibleSectionPanel owner;

    /**
     * Default constructor.
     * @param owner the panel that owns this class
     */
    DarkModeLabelListener(CollapsibleSectionPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Every click flips the theme and stores the new flag in the user's configuration.
        owner.onDarkModeToggle(e);
    }
}
