/*
 * Saves the journal split pane's divider position under journalEntryPanelSplitRatio each time
 * lastDividerLocation changes. This happens only once the panel has set dividersInitialized, so
 * divider moves before then are not saved.
 */
package com.norvaza.oms.gui.client;

import javax.swing.JSplitPane;

class JournalHorizontalSplitListener
        implements java.beans.PropertyChangeListener {

    final ClientJournalPanel panel;

    JournalHorizontalSplitListener(ClientJournalPanel cap)
    {
    	this.panel = cap;
    }
    
    @Override
    public void propertyChange(java.beans.PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("lastDividerLocation")) {
            if (panel.dividersInitialized) {
                panel.saveSplitRatio((JSplitPane) evt.getSource(), "journalEntryPanelSplitRatio");
            }
        }
    }
}
