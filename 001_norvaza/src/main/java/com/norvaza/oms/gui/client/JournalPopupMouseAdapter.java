package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

class JournalPopupMouseAdapter
        extends MouseAdapter {

	final JPopupMenu menu;
	final ClientJournalPanel panel;
	
	JournalPopupMouseAdapter(ClientJournalPanel cap, JPopupMenu jpm)
    {
    	this.panel = cap;
    	this.menu = jpm;
    }
    
    @Override
    public void mouseClicked(MouseEvent e) {
    	// Only clicks are handled; the event and this menu are passed to showSummarizeMenu.
    	panel.showSummarizeMenu(e, menu);
    }
}
