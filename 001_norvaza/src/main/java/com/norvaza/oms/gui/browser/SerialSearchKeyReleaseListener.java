package com.norvaza.oms.gui.browser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Only key releases are handled, and each one goes to handleEnterKey on the serial panel.
 */
class SerialSearchKeyReleaseListener extends KeyAdapter {

    final SerialSearchPanel panel;

    SerialSearchKeyReleaseListener(final SerialSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyReleased(final KeyEvent keyEvent) {
        panel.handleEnterKey(keyEvent);
    }
}
