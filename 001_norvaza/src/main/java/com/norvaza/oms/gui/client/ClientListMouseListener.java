/*
 * Mouse adapter that forwards every click on the user table to the filter panel's
 * onUserTableClicked, passing the whole event for the panel to inspect.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClientListMouseListener extends MouseAdapter {

    final private ClientJournalFilterPanel panel;

    ClientListMouseListener(final ClientJournalFilterPanel paramPanel) {
        panel = paramPanel;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        panel.onUserTableClicked(e);
    }
}
