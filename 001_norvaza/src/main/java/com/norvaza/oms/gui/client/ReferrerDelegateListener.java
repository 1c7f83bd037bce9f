/*
 * Forwards each action to the referrer panel's onShowAllHistory, passing the event through
 * unchanged; it holds no state beyond the panel reference.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReferrerDelegateListener implements ActionListener {

    /**
     * Outer panel.
     */
    private final ReferrerPanel panel;

    /**
     * Constructor.
     *
     * @param panel panel instance
     */
    ReferrerDelegateListener(final ReferrerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.onShowAllHistory(e);
    }
}
