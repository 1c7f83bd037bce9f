/*
 * Starts editing the journal panel's selected entry, passing null to editSelectedEntry rather than
 * the action event.
 */
package com.norvaza.oms.gui.client;

class JournalEditMenuAction
        implements java.awt.event.ActionListener {

    final ClientJournalPanel panel;

    JournalEditMenuAction(ClientJournalPanel cap)
    {
    	this.panel = cap;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
    	panel.editSelectedEntry(null);
    }
}
