/*
 * Sends each key release to GivenNameSearchPanel.onSearchKey, where only Enter starts a search;
 * the panel attaches it to its search button.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class GivenNameKeyListener extends KeyAdapter {

    final GivenNameSearchPanel panel;

    GivenNameKeyListener(GivenNameSearchPanel givenNameSearch) {
        panel = givenNameSearch;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        GivenNameSearchPanel.onSearchKey(panel, evt);
    }

}
