package com.norvaza.oms.gui.browser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Handles the press of the ENTER key while the focus is on the search button and fires off the search when this
 * occurs.
 */
class ReferenceNumberSearchKeyAdapter extends KeyAdapter {
    final ReferenceNumberSearchPanel panel;

    ReferenceNumberSearchKeyAdapter(ReferenceNumberSearchPanel panel) {
        this.panel = panel;
    }

    /**
     * Every key release is forwarded. handleEnterKey ignores everything except Enter, so the
     * search fires on release, not on press.
     */
    @Override
    public void keyReleased(KeyEvent evt) {
        panel.handleEnterKey(evt);
    }

}
