/*
 * Sends each action event to the panel's onFieldAction, which runs the search; the panel attaches
 * it to its text field.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GivenNameFieldListener implements ActionListener {

    final GivenNameSearchPanel panel;

    GivenNameFieldListener(GivenNameSearchPanel givenNameSearch) {
        panel = givenNameSearch;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.onFieldAction(evt);
    }

}
