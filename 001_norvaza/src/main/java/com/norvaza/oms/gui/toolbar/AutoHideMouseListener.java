package com.norvaza.oms.gui.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The {@code AutoHideMouseListener} acts as an intermediary for the panel mouse events.
 */
class AutoHideMouseListener extends MouseAdapter {

    /** The owner of this class. */
    private final AutoHidePanel owner;

    /**
     * Default constructor.
     * @param owner the panel that owns this class
     */
    AutoHideMouseListener(AutoHidePanel owner) {
        super();
        this.owner = owner;
    }

    // Pass these events to the owner.

    @Override
    public void mouseEntered(MouseEvent e) {
        // Entering the panel restores hidden content and arms the auto hide timer.
        owner.onMouseEnter(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Passed on although the owner does nothing. Hiding is left to the timer's pointer check,
        // not to exit events.
        owner.onMouseExit(e);
    }
}
