package com.norvaza.oms.gui.payment;

import java.awt.event.ComponentAdapter;

/**
 * Passes componentShown to the focusTrackArea handler of the panel given here.
 */
class SwipeCardShownAdapter extends ComponentAdapter {
    final SwipeCardPanel panel;

    SwipeCardShownAdapter(SwipeCardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void componentShown(java.awt.event.ComponentEvent evt) {
        panel.focusTrackArea(evt);
    }
}
