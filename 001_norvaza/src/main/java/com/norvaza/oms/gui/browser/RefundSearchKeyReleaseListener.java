/*
 * Every key release is forwarded, whatever the key, to the refund panel's handleEnterKey; key
 * presses and typed keys are ignored by this adapter.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RefundSearchKeyReleaseListener extends KeyAdapter {

    final RefundSearchPanel panel;

    RefundSearchKeyReleaseListener(final RefundSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyReleased(final KeyEvent keyEvent) {
        panel.handleEnterKey(keyEvent);
    }
}
