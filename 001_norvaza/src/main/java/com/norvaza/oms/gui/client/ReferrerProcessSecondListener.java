package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Selection listener for the referrer source type chooser.
 */
class ReferrerProcessSecondListener implements ActionListener {

    /**
     * Outer referrer process panel.
     */
    private final ReferrerProcessPanel panel;

    /**
     * Constructor.
     *
     * @param panel panel reference
     */
    ReferrerProcessSecondListener(final ReferrerProcessPanel panel) {
        this.panel = panel;
    }

    /**
     * Runs on every action from the source type chooser; the panel's onTypeSelected handles the
     * event.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.onTypeSelected(e);
    }
}
