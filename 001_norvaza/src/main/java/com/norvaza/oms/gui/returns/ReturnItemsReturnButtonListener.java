/*
 * Passes the return button's action event on to the owning panel's saveReturn method; the panel
 * reference is final and set once at construction.
 */
package com.norvaza.oms.gui.returns;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener that saves the return.
 */
class ReturnItemsReturnButtonListener implements ActionListener {

	final ReturnItemsPanel panel;
	
	ReturnItemsReturnButtonListener(final ReturnItemsPanel returnItemsPanel) {
		this.panel = returnItemsPanel;
	}
	
    @Override
    public void actionPerformed(ActionEvent e) {
        panel.saveReturn(e);
    }
}
