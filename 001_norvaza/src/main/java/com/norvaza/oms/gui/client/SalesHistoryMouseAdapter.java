/*
 * Relays the table's clicks, presses and releases to three panel handlers. mouseClicked calls
 * onTableDoubleClick for every click, so telling single clicks from double clicks is left to that
 * method.
 */
package com.norvaza.oms.gui.client;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SalesHistoryMouseAdapter extends MouseAdapter {

	final SalesHistoryPanel panel;
	
	SalesHistoryMouseAdapter(SalesHistoryPanel panel) {
		this.panel = panel;
	}

    @Override
    public void mouseClicked(MouseEvent e) {
        panel.onTableDoubleClick(e);
    }
	
	@Override
	public void mousePressed(MouseEvent e) {
		panel.onMousePressed(e);
	}
	
	@Override
	public void mouseReleased(MouseEvent e) {
		panel.onMouseReleased(e);
	}
}
