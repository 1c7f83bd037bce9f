/*
 * Action listener that calls setAllEntryTypesIncluded(true) on the journal filter panel each time
 * it fires; it never passes false.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientListToggleListener implements ActionListener {

    final private ClientJournalFilterPanel panel;

    ClientListToggleListener(final ClientJournalFilterPanel paramPanel) {
        panel = paramPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        panel.setAllEntryTypesIncluded(true);
    }
}
