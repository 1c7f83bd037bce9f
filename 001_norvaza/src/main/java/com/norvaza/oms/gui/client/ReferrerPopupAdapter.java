package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Custom mouse event adapter for the referrer history popup menu.
 */
class ReferrerPopupAdapter extends MouseAdapter {

    /**
     * Outer panel reference.
     */
    private final ReferrerPanel panel;

    /**
     * Constructor.
     *
     * @param panel panel instance
     */
    ReferrerPopupAdapter(final ReferrerPanel panel) {
        this.panel = panel;
    }

    /**
     * Both press and release are forwarded because the popup trigger comes on press on some
     * platforms and on release on others.
     */
    @Override
    public void mousePressed(final MouseEvent e) {
        panel.showPopupMenu(e);
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
        panel.showPopupMenu(e);
    }
}
