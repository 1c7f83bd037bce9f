/*
 * Forwards each action event to the email search panel's onSearchAction, keeping the panel given
 * at construction as its only state.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailSearchFieldListener implements ActionListener {

    final EmailSearchPanel panel;

    EmailSearchFieldListener(EmailSearchPanel emailSearch) {
        panel = emailSearch;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onSearchAction(evt);
    }

}
