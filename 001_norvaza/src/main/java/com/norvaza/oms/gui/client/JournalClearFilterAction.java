package com.norvaza.oms.gui.client;

class JournalClearFilterAction
        implements java.awt.event.ActionListener {

	final ClientJournalPanel panel;

	JournalClearFilterAction(ClientJournalPanel cap)
	{
    	this.panel = cap;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        // The event is not forwarded; null is passed instead.
        panel.sendSelectedEntries(null);
    }
}
