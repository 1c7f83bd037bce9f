package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh referral sources listener for the referrer process panel.
 */
class ReferrerProcessTypeListener implements ActionListener {

    /**
     * Reference to outer panel.
     */
    private final ReferrerProcessPanel panel;

    /**
     * Constructor.
     *
     * @param panel panel reference
     */
    ReferrerProcessTypeListener(final ReferrerProcessPanel panel) {
        this.panel = panel;
    }

    /**
     * Passes the event straight to the panel's refreshReferralSources; the refresh logic and state
     * live in the panel.
     */
    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.refreshReferralSources(e);
    }
}
