package com.norvaza.oms.gui.browser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards every key release to the panel, which searches only on Enter.
 */
class InsurerIdKeyAdapter extends KeyAdapter {

    final InsurerIdSearchPanel panel;

    InsurerIdKeyAdapter(InsurerIdSearchPanel insurerIdSearch) {
        panel = insurerIdSearch;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        InsurerIdSearchPanel.onSearchKey(panel, evt);
    }

}
