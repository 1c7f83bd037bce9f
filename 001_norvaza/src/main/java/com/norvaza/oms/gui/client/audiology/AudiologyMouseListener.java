/*
 * Turns mouse events on the audiology panel into panel actions. A double click edits a selected
 * status or journal entry, or opens a selected document. A press first selects the history-tree
 * row nearest the pointer, and both press and release pass the event to the panel's popup
 * handling.
 */
package com.norvaza.oms.gui.client.audiology;

import com.norvaza.oms.common.client.ClientAudiologyStatus;
import com.norvaza.oms.common.client.ClientJournalEntry;
import com.norvaza.oms.common.document.PatientDocument;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AudiologyMouseListener extends MouseAdapter {
	final ClientAudiologyPanel panel;
	
	AudiologyMouseListener(ClientAudiologyPanel panel){
		this.panel = panel;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent me) {
		// A double click that is a popup trigger, or that happens with nothing selected, does
		// nothing; other selected item types are ignored.
		if(me.getClickCount() == 2 && !me.isPopupTrigger() && this.panel.selectedItem != null) {
			if(this.panel.selectedItem instanceof ClientAudiologyStatus || this.panel.selectedItem instanceof ClientJournalEntry)
				this.panel.editSelected();
			else if(this.panel.selectedItem instanceof PatientDocument)
				this.panel.openSelectedDocument(true);
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(MouseEvent e) {
    	// Select the row under the mouse so the popup menu acts on it.
    	this.panel.historyTree.setSelectionRow( this.panel.historyTree.getClosestRowForLocation( e.getX() , e.getY()));
    	this.panel.showPopupMenu(e);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
    	// Platforms differ on whether the popup trigger comes on press or on release, so both hand
    	// the event on.
    	this.panel.showPopupMenu(e);
	}
}
