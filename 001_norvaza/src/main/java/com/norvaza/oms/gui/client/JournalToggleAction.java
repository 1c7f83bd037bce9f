package com.norvaza.oms.gui.client;

class JournalToggleAction
        implements java.awt.event.ActionListener {

    final ClientJournalPanel panel;

    JournalToggleAction(ClientJournalPanel cap)
    {
    	this.panel = cap;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        // Passes true as the second argument to the row selection handler.
        panel.openEntryEditor(e, true);
    }
}
