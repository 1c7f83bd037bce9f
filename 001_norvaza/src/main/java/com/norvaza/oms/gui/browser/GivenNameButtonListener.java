/*
 * Passes each action event it receives to GivenNameSearchPanel.onSearchAction, which runs the
 * panel's search; the panel registers it on its search button.
 */
package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GivenNameButtonListener implements ActionListener {

    final GivenNameSearchPanel panel;

    GivenNameButtonListener(GivenNameSearchPanel givenNameSearch) {
        panel = givenNameSearch;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        GivenNameSearchPanel.onSearchAction(panel, evt);
    }

}
