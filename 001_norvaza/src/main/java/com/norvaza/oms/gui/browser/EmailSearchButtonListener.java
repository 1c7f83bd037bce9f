/*
 * Forwards each action event to the email search panel's search method; the panel it holds is
 * fixed at construction.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmailSearchButtonListener implements ActionListener {

    final EmailSearchPanel panel;

    EmailSearchButtonListener(EmailSearchPanel emailSearch) {
        panel = emailSearch;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.search(evt);
    }

}
