package com.norvaza.oms.gui.browser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Only key releases are handled, and each one goes to onSearchKey on the client ID panel.
 */
class ClientIdSearchKeyReleaseListener extends KeyAdapter {

    final ClientIdSearchPanel panel;

    ClientIdSearchKeyReleaseListener(final ClientIdSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyReleased(final KeyEvent keyEvent) {
        panel.onSearchKey(keyEvent);
    }
}
