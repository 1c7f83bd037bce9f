package com.norvaza.oms.gui.returns;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * MouseListener that forwards clicks to the panel's popup menu handler.
 */
class ReturnDateFieldMouseListener extends MouseAdapter {
	
	final ReturnItemsPanel panel;
	
	ReturnDateFieldMouseListener(final ReturnItemsPanel returnItemsPanel) {
		this.panel = returnItemsPanel;
	}
	
    @Override
    public void mouseClicked(final MouseEvent e){
        // Every click, with any button or click count, is forwarded to the panel.
        panel.showPopupMenu(e);
    }
}
