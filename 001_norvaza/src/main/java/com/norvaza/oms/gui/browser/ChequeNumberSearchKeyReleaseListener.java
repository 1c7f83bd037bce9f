package com.norvaza.oms.gui.browser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Only key releases are handled; presses and typed keys are ignored. Each release goes to
 * onSearchKey.
 */
class ChequeNumberSearchKeyReleaseListener extends KeyAdapter {

    final ChequeNumberSearchPanel panel;

    ChequeNumberSearchKeyReleaseListener(final ChequeNumberSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyReleased(final KeyEvent keyEvent) {
        panel.onSearchKey(keyEvent);
    }
}
