package com.norvaza.oms.gui.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Simply passes the event from the expand button to the owner.
 */
class ExpandLabelListener extends MouseAdapter {

    /** The owner of this class. */
    private final CollapsibleSectionPanel owner;

    /**
     * Default constructor.
     * @param owner the panel that owns this class
     */
    ExpandLabelListener(CollapsibleSectionPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // true both advances viewState by one step and persists it.
        owner.expandView(true);
    }
}
