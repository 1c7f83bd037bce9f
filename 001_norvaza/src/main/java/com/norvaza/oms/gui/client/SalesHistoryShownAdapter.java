/*
 * Calls the panel's onFirstShown on every componentShown event. The adapter itself does not limit
 * this to the first showing.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class SalesHistoryShownAdapter extends ComponentAdapter {

	final SalesHistoryPanel panel;
	
	SalesHistoryShownAdapter(SalesHistoryPanel panel) {
		this.panel = panel;
	}
	
    @Override
    public void componentShown(ComponentEvent e) {
        panel.onFirstShown(e);
    }
}
