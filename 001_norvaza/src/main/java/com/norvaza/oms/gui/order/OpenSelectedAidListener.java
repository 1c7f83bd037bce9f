package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the browser panel's openSelectedAid handler.
 *
 */
class OpenSelectedAidListener implements ActionListener {
    /**
     * Fixed at construction; every event goes to this one panel.
     */
    final AidOrderBrowserPanel panel;

    OpenSelectedAidListener(AidOrderBrowserPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        panel.openSelectedAid(e);
    }
}
