/*
 * Keeps JournalEntriesDialog's selectedTab in step with the tabbed pane: on each change it reads
 * the source pane's selected index and passes it to setSelectedTab.
 */
package com.norvaza.oms.gui.common.journal;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener {

	final JournalEntriesDialog owner;

	TabChangeListener(JournalEntriesDialog journalentriesdialog) {
		this.owner = journalentriesdialog;
	}

	@Override
	public void stateChanged(final ChangeEvent changeevent) {
		JTabbedPane jtabbedpane = (JTabbedPane) changeevent.getSource();
		owner.setSelectedTab(jtabbedpane.getSelectedIndex());
	}
}
