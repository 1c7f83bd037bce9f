package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards each click event to InsurerIdSearchPanel.onSearchAction, which runs the insurer ID
 * search.
 */
class InsurerIdButtonListener implements ActionListener {

    final InsurerIdSearchPanel panel;

    InsurerIdButtonListener(InsurerIdSearchPanel insurerIdSearch) {
        panel = insurerIdSearch;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        InsurerIdSearchPanel.onSearchAction(panel, evt);
    }

}
