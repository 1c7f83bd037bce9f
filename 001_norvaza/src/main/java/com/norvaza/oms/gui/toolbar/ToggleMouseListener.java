package com.norvaza.oms.gui.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The {@code ToggleMouseListener} acts as an intermediary for the panel mouse events.
 */
class ToggleMouseListener extends MouseAdapter {

    /** The owner of this class. */
    private final AutoHidePanel owner;

    /**
     * Default constructor.
     * @param owner the panel that owns this class
     */
    ToggleMouseListener(AutoHidePanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // Only entry is forwarded. Hovering the button counts as entering the panel.
        owner.onToggleHover(e);
    }
}
