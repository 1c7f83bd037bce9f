/*
 * Triggers the journal panel's copySummary on every mouse click; press, release and other mouse
 * events fall to MouseAdapter's empty defaults.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class JournalClickAction
        extends MouseAdapter {

    final ClientJournalPanel panel;

    JournalClickAction(ClientJournalPanel cap)
    {
    	this.panel = cap;
    }
    
    @Override
    public void mouseClicked(MouseEvent e) {
    	panel.copySummary();
    }
}
