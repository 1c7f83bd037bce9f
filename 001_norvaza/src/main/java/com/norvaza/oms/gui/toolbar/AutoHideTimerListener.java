package com.norvaza.oms.gui.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The {@code AutoHideTimerListener} is called whenever the panel timer expires.
 * Hides the panel content if the mouse pointer is outside the panel bounds.
 */
class AutoHideTimerListener implements ActionListener {

    /** The owner of this class. */
    private final AutoHidePanel owner;

    /**
     * Default constructor.
     * @param owner the panel that owns this class
     */
    AutoHideTimerListener(AutoHidePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A Swing Timer fires on the event dispatch thread, so this call may read and change
        // components directly.
        owner.hideIfMouseOutside();
    }
}
