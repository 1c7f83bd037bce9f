package com.norvaza.oms.gui.browser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Only key releases are handled, and each one goes to onSearchKey on the credit panel.
 */
class CreditSearchKeyReleaseListener extends KeyAdapter {

    final CreditSearchPanel panel;

    CreditSearchKeyReleaseListener(final CreditSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyReleased(final KeyEvent keyEvent) {
        panel.onSearchKey(keyEvent);
    }
}
