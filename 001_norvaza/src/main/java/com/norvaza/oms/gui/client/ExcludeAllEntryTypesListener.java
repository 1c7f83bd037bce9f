package com.norvaza.oms.gui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Excludes all entry types in the client journal filter panel.
 */
class ExcludeAllEntryTypesListener implements ActionListener {
	final ClientJournalFilterPanel filterPanel;

	ExcludeAllEntryTypesListener(ClientJournalFilterPanel clientjournalfilterpanel) {
		filterPanel = clientjournalfilterpanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Unchecks every entry type row, including rows hidden by search text, then reapplies
		// filters.
		filterPanel.setAllEntryTypesIncluded(false);
	}
}
