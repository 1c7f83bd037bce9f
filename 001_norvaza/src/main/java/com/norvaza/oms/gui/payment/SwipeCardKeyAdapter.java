/*
 * Forwards each key release to the owning SwipeCardPanel's forwardKeyEvent, held in the final
 * panel field.
 */
package com.norvaza.oms.gui.payment;

import java.awt.event.KeyAdapter;

class SwipeCardKeyAdapter extends KeyAdapter {
    final SwipeCardPanel panel;

    SwipeCardKeyAdapter(SwipeCardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void keyReleased(java.awt.event.KeyEvent evt ) {
        panel.forwardKeyEvent(evt);
    }
}
