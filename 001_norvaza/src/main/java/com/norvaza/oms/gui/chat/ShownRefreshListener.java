package com.norvaza.oms.gui.chat;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Performs a refresh of the conversations list when the list
 * is shown and is the main list.
 */
class ShownRefreshListener extends ComponentAdapter {
	final ConversationListPanel panel;

	ShownRefreshListener(ConversationListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void componentShown(ComponentEvent e) {
		// Only the main list refreshes when it becomes visible; other lists keep their current
		// data.
		if (panel.mainList)
			panel.refresh();
	}
}
