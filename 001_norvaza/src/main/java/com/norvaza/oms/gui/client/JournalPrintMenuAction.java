/*
 * Prints the journal panel's selected entries, passing null to printSelectedEntries instead of the
 * triggering action event.
 */
package com.norvaza.oms.gui.client;

class JournalPrintMenuAction
        implements java.awt.event.ActionListener {

	final ClientJournalPanel panel;

	JournalPrintMenuAction(ClientJournalPanel cap)
	{
    	this.panel = cap;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
        panel.printSelectedEntries(null);
    }
}
