package com.norvaza.oms.gui.client;

class JournalCreateHeidiEntryAction
        implements java.awt.event.ActionListener {

    final ClientJournalPanel panel;

    JournalCreateHeidiEntryAction(ClientJournalPanel cap)
    {
    	this.panel = cap;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        // Passes true as the second argument to the entry editor.
        panel.openEntryEditor(e, true);
    }
}
