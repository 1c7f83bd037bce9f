package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.common.ResultCallback;

class JournalLinkEntriesAction
        implements java.awt.event.ActionListener {

	final ResultCallback action;
	final ClientJournalPanel panel;
	
    JournalLinkEntriesAction(ClientJournalPanel cap, ResultCallback rc)
    {
    	this.panel = cap;
    	this.action = rc;
    }
    
    @Override
    public void actionPerformed(java.awt.event.ActionEvent e) {
    	// Set to 9 before showClientEventList, so the value is already in place for anything the fetch
    	// triggers.
    	panel.pendingRequestType = 9;
    	panel.controller.showClientEventList(Long.valueOf(panel.selectedEvent.getEventId()),
                Long.valueOf(panel.selectedEvent.getRecurrenceId()),
                panel.selectedEvent.isDeleted(), action);
    }
}
