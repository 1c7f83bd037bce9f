/*
 * Stores the journal-hide toggle's state as the text "true" or "false" in the panel's config, then
 * rebuilds the history tree.
 */
package com.norvaza.oms.gui.client.audiology;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideJournalEntriesListener implements ActionListener{
	final ClientAudiologyPanel panel;
	HideJournalEntriesListener(ClientAudiologyPanel panel){
		this.panel = panel;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		this.panel.saveConfigValue("clientAudiologyHideJournalEntries", Boolean.toString(this.panel.hideJournalToggle.isSelected()) );
		this.panel.rebuildHistoryTree();
	}
}
