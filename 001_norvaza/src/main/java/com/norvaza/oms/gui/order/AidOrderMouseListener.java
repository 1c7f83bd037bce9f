package com.norvaza.oms.gui.order;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse adapter that sends clicks to the browser panel's detail-opening handler and sends presses
 * and releases to its cell-editing handlers, passing each event unchanged.
 */
class AidOrderMouseListener extends MouseAdapter {
	final AidOrderBrowserPanel panel;
	AidOrderMouseListener(AidOrderBrowserPanel panel) {
		this.panel = panel;
	}
	@Override
	public void mouseClicked(MouseEvent e) {
		panel.openDetailsOnDoubleClick(e);
	}
	@Override
	public void mousePressed(MouseEvent e) {
		panel.editCellOnPress(e);
	}
    @Override
	public void mouseReleased(MouseEvent e) {
    	panel.editCellOnRelease(e);
    }
};
