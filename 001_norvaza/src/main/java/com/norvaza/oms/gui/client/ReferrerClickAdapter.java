package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Adapter for handling mouse click events in the referrer table.
 */
class ReferrerClickAdapter extends MouseAdapter {

    /**
     * Outer panel reference.
     */
    private final ReferrerPanel panel;

    ReferrerClickAdapter(final ReferrerPanel panel) {
        this.panel = panel;
    }

    /**
     * Every click is forwarded; telling single clicks from double clicks is left to
     * handleDoubleClick.
     */
    @Override
    public void mouseClicked(final MouseEvent event) {
        panel.handleDoubleClick(event);
    }
}
