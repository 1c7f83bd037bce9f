package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Selection listener for the referral source chooser.
 */
class ReferrerProcessSourceListener implements ActionListener {

    /**
     * Outer referrer process panel.
     */
    private final ReferrerProcessPanel panel;

    /**
     * Constructor.
     *
     * @param panel panel reference
     */
    ReferrerProcessSourceListener(final ReferrerProcessPanel panel) {
        this.panel = panel;
    }

    /**
     * Runs on every action from the referral source chooser; the panel's onSourceSelected handles the
     * event.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.onSourceSelected(e);
    }
}
