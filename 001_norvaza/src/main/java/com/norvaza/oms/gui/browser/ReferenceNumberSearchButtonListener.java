package com.norvaza.oms.gui.browser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the search button to be activated and fires off the search when this occurs.
 */
class ReferenceNumberSearchButtonListener implements ActionListener {
    final ReferenceNumberSearchPanel panel;

    ReferenceNumberSearchButtonListener(ReferenceNumberSearchPanel panel) {
        this.panel = panel;
    }

    /**
     * The event is passed on, but searchByReferenceNumber never reads it. Only the field's current
     * text decides the search.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.searchByReferenceNumber(evt);
    }
}
