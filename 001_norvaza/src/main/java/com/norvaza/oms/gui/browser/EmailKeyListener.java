/*
 * Forwards each key release it receives to the email search panel's onSearchKey, passing the event
 * on unchanged.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EmailKeyListener extends KeyAdapter {

    final EmailSearchPanel panel;

    EmailKeyListener(EmailSearchPanel emailSearch) {
        panel = emailSearch;
    }

    @Override
    public void keyReleased(KeyEvent evt) {
        panel.onSearchKey(evt);
    }

}
