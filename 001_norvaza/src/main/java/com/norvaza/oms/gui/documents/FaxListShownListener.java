/*
 * Calls FaxListPanel.loadOnShow every time the panel is shown, so its data loads when it is
 * displayed.
 */
package com.norvaza.oms.gui.documents;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/** Invoke component reload when panel is shown. */
class FaxListShownListener extends ComponentAdapter {
	final FaxListPanel panel;

	FaxListShownListener(FaxListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void componentShown(ComponentEvent event) {
		panel.loadOnShow(event);
	}
}
