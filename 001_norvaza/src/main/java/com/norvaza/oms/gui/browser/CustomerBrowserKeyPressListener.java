package com.norvaza.oms.gui.browser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Reacts to key presses rather than releases, and forwards each one to onOpenKeyPressed.
 */
class CustomerBrowserKeyPressListener extends KeyAdapter {

    final CustomerBrowserPanel panel;

    CustomerBrowserKeyPressListener(final CustomerBrowserPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(final KeyEvent keyEvent) {
        panel.onOpenKeyPressed(keyEvent);
    }
}
