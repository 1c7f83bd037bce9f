/*
 * Selects every row of the journal table through JTable.selectAll. Because JTable counts rows in
 * the view, rows hidden by a filter are not selected.
 */
package com.norvaza.oms.gui.client;

class JournalSelectAllAction
        implements java.awt.event.ActionListener {

    final ClientJournalPanel panel;

    JournalSelectAllAction(ClientJournalPanel cap)
    {
    	this.panel = cap;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
    	panel.journalTable.selectAll();
    }
}
