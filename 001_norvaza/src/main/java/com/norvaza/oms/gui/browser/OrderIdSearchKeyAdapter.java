package com.norvaza.oms.gui.browser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Passes released keys on to the Order ID search panel.
 */
class OrderIdSearchKeyAdapter extends KeyAdapter {
    final OrderIdSearchPanel panel;

    OrderIdSearchKeyAdapter(OrderIdSearchPanel panel) {
        this.panel = panel;
    }

    /**
     * Every key release is forwarded. Any choice of which keys count is left to onKeyReleased.
     */
    @Override
    public void keyReleased(KeyEvent evt) {
        panel.onKeyReleased(evt);
    }

}
