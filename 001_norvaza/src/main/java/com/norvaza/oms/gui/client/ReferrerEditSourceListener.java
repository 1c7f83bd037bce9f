package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that edits the selected referral source of the referrer panel.
 */
class ReferrerEditSourceListener implements ActionListener {

    /**
     * Outer panel.
     */
    private final ReferrerPanel panel;

    /**
     * Constructor.
     *
     * @param panel panel instance
     */
    ReferrerEditSourceListener(final ReferrerPanel panel) {
        this.panel = panel;
    }

    /**
     * Only delegates; the panel's editSelectedSource does the work, and this listener keeps no
     * state besides the panel.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.editSelectedSource();
    }
}
